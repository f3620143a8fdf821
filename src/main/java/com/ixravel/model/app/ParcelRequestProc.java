/*
 * Asks by numero. The one-argument constructor leaves device null.
 */
package com.ixravel.model.app;

public class ParcelRequestProc {
    public Device device;
    public String numero;

    public ParcelRequestProc(){}
    public ParcelRequestProc(String numero){
        this.numero = numero;
    }
}
