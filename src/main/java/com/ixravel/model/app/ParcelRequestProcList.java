/*
 * Holds a device plus listProcessoCod, a list of boxed Integer codes.
 */
package com.ixravel.model.app;

import java.util.List;

public class ParcelRequestProcList {
    public Device device;
    public List<Integer> listProcessoCod;
}
