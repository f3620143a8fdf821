/*
 * Holds a device with one pwd string and no other fields.
 */
package com.ixravel.model.app;

public class ParcelUpdateOtok {
    public Device device;
    public String pwd;
}
