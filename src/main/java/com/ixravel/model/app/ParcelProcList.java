/*
 * Couples a device with a list of Processo objects, listProcesso.
 */
package com.ixravel.model.app;

import com.ixravel.model.Processo;

import java.util.List;

public class ParcelProcList {
    public Device device;
    public List<Processo> listProcesso;
}
