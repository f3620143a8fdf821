/*
 * Registration states tied to codes 1 to 6. fromId finds a constant by linear search and returns
 * null for any other code. toString yields the code, not the name.
 */
package com.ixravel.model;

public enum SituacaoRegistro {
    ATIVO(1),
    INCOMPLETO(2),
    PENDENTE(3),
    INATIVO(4),
    TESTE(5),
    SUSPENSO(6);

    private final int id;

    SituacaoRegistro(int value) {
        this.id = value;
    }

    public static SituacaoRegistro fromId(int id) {
        for (SituacaoRegistro at : values()) {
            if (at.getValue() == id) {
                return at;
            }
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
