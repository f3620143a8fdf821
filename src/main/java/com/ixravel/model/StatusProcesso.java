/*
 * Process statuses keyed by codes 1 to 13, together with the rule that decides whether a process's
 * information may be shown in each status. The int overload of allowAccessInformation resolves the
 * code through fromId and then hands off to the switch-based overload. That overload allows six
 * statuses and denies the other seven.
 */
package com.ixravel.model;

import com.ixravel.util.LogUtil;

public enum StatusProcesso {
    PENDENTE_APROVACAO(1),
    ATIVO(2),
    ARQUIVADO_ESCRITORIO(3),
    REJEITADO_MANUALMENTE(4),
    ERRO_ATIVO(5),
    ENTRADA(6),
    PROCESSO_NAO_ENCONTRADO(7),
    TRIBUNAL_NAO_SUPORTADO(8),
    ERRO_PROCESSO_ENTRADA(9),
    ARQUIVADO_AUTOMATICAMENTE(10),
    ARQUIVADO_APP(11),
    SEGREDO_JUSTICA(12),
    BLOQUEADO_LIMITE(13);

    private final int id;

    StatusProcesso(int value) {
        this.id = value;
    }

    /**
     * Linear search over all constants: fromId(13) gives BLOQUEADO_LIMITE and fromId(0) gives
     * null.
     */
    public static StatusProcesso fromId(int id) {
        for (StatusProcesso at : values()) {
            if (at.getValue() == id) {
                return at;
            }
        }
        return null;
    }

    public int getValue() {
        return id;
    }

    /**
     * Concatenating a status, such as "s=" + ATIVO, yields "s=2", not the name.
     */
    public String toString()
    {
        return String.valueOf(id);
    }

    /**
     * An id with no status makes fromId return null, and access is denied.
     */
    public static boolean allowAccessInformation(int id)
    {
        StatusProcesso status = fromId(id);
        return status != null && allowAccessInformation(status);
    }

    /**
     * Passing null throws NullPointerException at the switch. The int overload guards against this
     * by checking for null first.
     */
    public static boolean allowAccessInformation(StatusProcesso status)
    {
        // All 13 constants have a case here. A constant added later falls to default, is logged,
        // and is denied until someone writes its case.
        switch (status)
        {
            case PROCESSO_NAO_ENCONTRADO:
                return false;
            case BLOQUEADO_LIMITE:
                return false;
            case REJEITADO_MANUALMENTE:
                return false;
            case ENTRADA:
                return false;
            case SEGREDO_JUSTICA:
                return false;
            case TRIBUNAL_NAO_SUPORTADO:
                return false;
            case ERRO_ATIVO:
                return true;
            case ERRO_PROCESSO_ENTRADA:
                return false;
            case ATIVO:
                return true;
            case ARQUIVADO_ESCRITORIO:
                return true;
            case ARQUIVADO_AUTOMATICAMENTE:
                return true;
            case PENDENTE_APROVACAO:
                return true;
            case ARQUIVADO_APP:
                return true;
            default:
                LogUtil.writeLog("Error: this should not happen (StatusProcesso.allowAccessInformation default)");
                break;
        }

        return false;
    }

}
