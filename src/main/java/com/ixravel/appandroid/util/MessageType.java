package com.ixravel.appandroid.util;

/**
 * ResponseChecker also reports ERROR to the developer, not only to the log.
 */
public enum MessageType {

    INFO, // tudo ok, mensagem apenas de esclarecimento ou simplificadora
    WARN, // (*previsto*) - problema conhecido
    ERROR, // "error" -  (problema nao previsto, BUG)
}
