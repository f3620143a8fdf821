/*
 * Public-field record of an office with its status code, salt and pin.
 */
package com.ixravel.model;

public class Escritorio {
	public int cod;
	public String nome;
	public String salt;
	public String pin;
	public int codSituacaoRegistro;

}
