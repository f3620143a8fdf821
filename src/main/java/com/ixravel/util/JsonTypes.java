/*
 * Holds Gson Type constants, each read from a package-private TypeToken subclass and built once
 * when the class loads. Also offers a toJson helper built on default Gson.
 */
package com.ixravel.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public abstract class JsonTypes {
    public static final Type processoListType = new ProcessoListToken().getType();

    public static final Type prefProcListType = new PrefProcListToken().getType();

    public static final Type parcelProcListType = new ParcelProcListToken().getType();

    public static final Type parcelMessageOfficeListType = new ParcelMessageOfficeListToken().getType();

    public static final Type messageOfficeListType;

    public static final Type officeInfoType;

    public static final Type processoType;

    static {
        new ParcelRequestProcToken();
        new ParcelRequestProcListToken();
        new ParcelTokenUpdateToken();
        new DeviceToken();
        messageOfficeListType = new MessageOfficeListToken().getType();
        new ParcelEntradaOfficeToken();
        new ParcelUpdateOtokToken();
        officeInfoType = new OfficeInfoToken().getType();
        processoType = new ProcessoToken().getType();
        new ParcelCodToken();
    }

    /**
     * Builds a new default Gson on each call, so null fields and transient fields are left out of
     * the output.
     */
    public static String toJson(Object obj){
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
