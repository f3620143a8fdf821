/*
 * Mutable holder that summarizes the docket entries of one case number and grau, namely their
 * count and a hash string, set and read through plain accessors with no checks.
 */
package com.ixravel.model;

public class AndamentosHead {
	private String numeroProc;
	private int qtdeAndamentos;
	private AndamentoGrau grau;
	private String hash;
	
	public AndamentosHead() {
	}

	public AndamentoGrau getGrau() {
		return grau;
	}

	public String getHash() {
		return hash;
	}

	public String getNumeroProc() {
		return numeroProc;
	}

	public int getQtdeAndamentos() {
		return qtdeAndamentos;
	}

	public void setGrau(AndamentoGrau grau) {
		this.grau = grau;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setNumeroProc(String numeroProc) {
		this.numeroProc = numeroProc;
	}

	public void setQtdeAndamentos(int qtdeAndamentos) {
		this.qtdeAndamentos = qtdeAndamentos;
	}
}
