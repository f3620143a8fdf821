/*
 * Two party kinds, with codes 1 and 2. toString gives the code as text.
 */
package com.ixravel.model;

public enum TipoParte {
    AUTOR(1),
    REU(2);

    private final int id;

    TipoParte(int value) {
        this.id = value;
    }

    /**
     * Returns the constant's name as a String, not the constant itself: 2 gives "REU", and any
     * code other than 1 or 2 gives null.
     */
    public static String getEnumByValue(int code)
    {
        for(TipoParte tp : TipoParte.values())
        {
            if (code == tp.getValue())
                return tp.name();
        }

        return null;
    }

    public int getValue() {
        return id;
    }

    public String toString()
    {
        return String.valueOf(id);
    }
}
