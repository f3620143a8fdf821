/*
 * Pairs a device with cod, which is boxed as Integer and so can be null.
 */
package com.ixravel.model.app;

public class ParcelCod {
    public Device device;
    public Integer cod;
}
