package com.ixravel.util;

import java.lang.reflect.Type;

/**
 * Abstract and all-static, so it is never instantiated. Its Types are built once, when the class
 * first loads.
 */
public abstract class JsonTypes {
    /**
     * Field initializers run in source order before the static block, so these four fields are set
     * before the three below.
     */
    public static final Type processoListType = new ProcessoListToken().b;

    public static final Type prefProcListType = new PrefProcListToken().b;

    public static final Type parcelProcListType = new ParcelProcListToken().b;

    public static final Type parcelMessageOfficeListType = new ParcelMessageOfficeListToken().b;

    /**
     * Blank finals must be assigned exactly once, and that happens in the static block.
     */
    public static final Type messageOfficeListType;

    public static final Type officeInfoType;

    public static final Type processoType;

    static {
        new ParcelRequestProcToken();
        new ParcelRequestProcListToken();
        new ParcelTokenUpdateToken();
        new DeviceToken();
        messageOfficeListType = new MessageOfficeListToken().b;
        new ParcelEntradaOfficeToken();
        new ParcelUpdateOtokToken();
        officeInfoType = new OfficeInfoToken().b;
        processoType = new ProcessoToken().b;
        new ParcelCodToken();
    }

    public static String toJson(Object obj){
        // A new instance is built on each call, so no state is shared between calls.
        H2.m gson = new H2.m();
        return gson.e(obj);
    }
}
