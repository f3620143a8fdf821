/*
 * Browser update kinds with codes 1 to 5. fromId returns the matching constant or null. There is
 * no toString override, so printing a constant shows its name.
 */
package com.ixravel.model;

public enum TipoAtualizacaoBrowser {
    NOVO(1),
    ATIVO(2),
    ERRO(3),
    FORCAR(4),
    VIP(5);

    private final int id;

    TipoAtualizacaoBrowser(int value) {
        this.id = value;
    }

    public static TipoAtualizacaoBrowser fromId(int id) {
        for (TipoAtualizacaoBrowser at : values()) {
            if (at.getValue() == id) {
                return at;
            }
        }
        return null;
    }

    public int getValue() {
        return id;
    }

}
