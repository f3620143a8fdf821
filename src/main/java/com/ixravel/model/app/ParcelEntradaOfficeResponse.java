/*
 * Holds just the pin and otok strings, with no device attached.
 */
package com.ixravel.model.app;

public class ParcelEntradaOfficeResponse {
    public String pin;
    public String otok;
}
