/*
 * Default Gson, as used by JsonTypes.toJson, leaves out the transient codTokenProcesso.
 */
package com.ixravel.model;

public class Token {
    public String deviceUID;
    public boolean arquivado;
    public String token;
    public transient int codTokenProcesso;
}
