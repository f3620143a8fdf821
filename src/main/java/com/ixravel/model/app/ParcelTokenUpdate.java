/*
 * Holds a device alongside a single oldToken string, and nothing else.
 */
package com.ixravel.model.app;

public class ParcelTokenUpdate {
    public Device device;
    public String oldToken;
}
