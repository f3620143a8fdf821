/*
 * Notification kinds with public int codes 1 to 7. toString is final and returns the code. The
 * enum has no lookup from a code back to its constant.
 */
package com.ixravel.util;

public enum NotificationType {
    GENERIC(1),
    NOVO_PROCESSO(2),
    NOVO_ANDAMENTO(3),
    NOVO_PROCESSO_APROVADO(4),
    NOVO_PROCESSO_RECUSADO(5),
    MENSAGEM(6),
    PROCESSO_ACOMPANHAMENTO(7);

    public final int value;

    NotificationType(int value){
        this.value = value;
    }

    public final String toString()
    {
        return String.valueOf(value);
    }
}
