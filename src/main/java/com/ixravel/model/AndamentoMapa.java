/*
 * Lists the mapped categories of a docket entry, each with a fixed numeric id that fromId,
 * getValue and toString use.
 */
package com.ixravel.model;

public enum AndamentoMapa {

	ARQUIVADO(1),
	ENCAMINHADO_SEGUNDO_GRAU(2),
	RETORNO_PRIMEIRO_GRAU(3);

	private final int id;

	private AndamentoMapa(int id) {
		this.id = id;
	}

	/**
	 * Scans values() in order; 2 gives ENCAMINHADO_SEGUNDO_GRAU and an unknown id gives null.
	 */
	public static AndamentoMapa fromId(int id) {
		for (AndamentoMapa andamentoMapa : AndamentoMapa.values()) {
			if (andamentoMapa.id == id) {
			    return andamentoMapa;
			}
		}
		return null;
	}

	public int getValue() {
		return 	this.id;
	}

	@Override
	public String toString() {
		return String.valueOf(this.id);
	}
}
