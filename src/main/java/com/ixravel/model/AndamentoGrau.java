package com.ixravel.model;

/**
 * Court level an andamento belongs to.
 */
public enum AndamentoGrau {
    PRIMEIRO_GRAU,
    SEGUNDO_GRAU
}
