/*
 * Holds one party of a case: a name, a type label, numeric codes and a list of lawyer names. Every
 * name is passed through higienizarNome when set, so stored names are upper case and stripped of
 * markers, document numbers and stray punctuation. The static lists LIST_AUTOR and LIST_REU back
 * the contains and startsWith checks, which normalize their input with prepareTitulo and need no
 * instance. toText renders the party with its lawyers as indented lines.
 */
package com.ixravel.model;

import com.ixravel.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Parte
{
	/**
	 * Transient, so this field and codTipoParte are left out of the JSON that Gson writes for the
	 * party list, and so out of the checksum Processo derives from it.
	 */
	private transient int cod;
	private transient int codTipoParte;

	private String nome;
	private String tipoParte;

	private List<String> listAdvogado = new ArrayList<String>();


	/**
	 * Role labels matched against accent-stripped, upper-cased text; only membership matters,
	 * since every check returns on the first hit.
	 */
	private static final ArrayList<String> LIST_AUTOR = new ArrayList<String>(Arrays.asList(
			"AUTOR", "REQTE", "RECLAMANTE", "RECMTE", "EMBARGANTE", "EXEQUENTE", "IMPETRANTE",
			"REQUERENTE", "EXCIPIENTE", "AGRAVANTE", "RECORRENTE", "EXEQTE", "IMPTTE", "APELANTE",
			"EMBARGTE", "INVTANTE", "RECOVINTE", "APTE/APDO", "APTE/APDA", "VITIMA", "PETICIONARIO",
			"PETICIONARIA", "HERDEIRO", "HERDEIRA", "A:"));

	private static final ArrayList<String> LIST_REU = new ArrayList<String>(Arrays.asList(
			"RÉU", "REU", "R:", "REQDO", "REQDA", "RECLAMADO", "RECLAMADA", "RECMDO", "RECMDA",
			"EMBARGADO", "EMBARGADA", "EXEQUIDO", "EXEQUIDA", "EXECUTADO", "EXECUTADA", "IMPETRADO",
			"IMPETRADA", "REQUERIDO", "REQUERIDA", "EXCEPTO", "EXCEPTA", "AGRAVADO", "AGRAVADA",
			"RECORRIDO", "RECORRIDA", "INTERESSADO", "INTERESSADA", "INTERESDO", "INTERESDA", "ADM-TERC",
			"EXECTDO", "EXECTDA", "IMPTDO", "IMPTDA", "APELADO", "APELADA", 
			"PACIENTE",
			"DENUNCIADO", "DENUNCIADA", "INDICADO", "INDICADA",
			"AVERIGUADO", "AVERIGUADA", "INDICIADO", "INDICIADA", "ACUSADO", "ACUSADA", 
			"EMBARGADO", "EMBARGADA",
			"INVTARDO", "INVTARDA", "RECOVINDO", "RECOVINDA", "APDO/APTE", "APDA/APTE", "PERITO", "PERITA",
			"FLAGRANTEADO", "FLAGRANTEADA"));



	public Parte()
	{   }



	///////////// GETTERS ///////////////////
	///////////// GETTERS ///////////////////
	///////////// GETTERS ///////////////////


	public int getCod() {
		return cod;
	}

	public int getCodTipoParte() {
		return codTipoParte;
	}

	public List<String> getListAdvogado() {
		return listAdvogado;
	}

	public String getNome() {
		return nome;
	}

	public String getTipoParte() {
		return tipoParte;
	}




	///////////// SETTERS ///////////////////
	///////////// SETTERS ///////////////////
	///////////// SETTERS ///////////////////

	public void setCod(int cod) {
		this.cod = cod;
	}

	public void setCodTipoParte(int codTipoParte) {
		this.codTipoParte = codTipoParte;
	}

	/**
	 * Keeps the caller's list and edits it in place: each entry is replaced by its cleaned form
	 * and blank entries are removed, with i stepped back so the element shifted into slot i is
	 * checked too. For ["SEM ADVOGADO", "jose"], the first entry becomes blank and is dropped,
	 * then "JOSE" is kept. A null list or a null entry throws NullPointerException.
	 */
	public void setListAdvogado(List<String> listAdvogado)
	{
		this.listAdvogado = listAdvogado;

		//tratar nomes de advogados 
		for (int i=0; i<this.listAdvogado.size(); i++)
		{
			this.listAdvogado.set(i, higienizarNome(this.listAdvogado.get(i)));

			if (LogUtil.isBlank(this.listAdvogado.get(i)))
			{
				this.listAdvogado.remove(i);
				i--;
			}
			else
			{
				String nomeAdv = this.listAdvogado.get(i);
			}
		}
	}

	public void setNome(String nome)
	{
		this.nome = higienizarNome(nome);
	}

	public void setTipoParte(String tipoParte) {
		this.tipoParte = tipoParte;
	}






	/**
	 * Goes through the setters so the name is cleaned; the lawyer list stays the empty default.
	 */
	public Parte(String nome, int codTipoParte)
	{
		super();
		this.setNome(nome);
		this.setCodTipoParte(codTipoParte);
	}

	public Parte(String nome, int codTipoParte, List<String> listAdvogado)
	{
		super();
		this.setNome(nome);
		this.setListAdvogado(listAdvogado);
		this.setCodTipoParte(codTipoParte);
	}

	



	/**
	 * Substring test anywhere in the normalized text, narrowed by prefixo and sufixo: with sufixo
	 * ":", "Requerente: Maria" becomes "REQUERENTE: MARIA" and matches "REQUERENTE:".
	 */
	public static boolean containsAutor(String txt, String prefixo, String sufixo)
	{
		String tmp = prepareTitulo(txt);

		for (String s : LIST_AUTOR)
		{
			if (tmp.contains(prefixo+s+sufixo)) return true;
		}
		
		return false;
	}
	
	public static boolean containsReu(String txt, String prefixo, String sufixo)
	{
		String tmp = prepareTitulo(txt);

		for (String s : LIST_REU)
		{		
			if (tmp.contains(prefixo+s+sufixo)) return true;
		}

		return false;
	}

	
	
	/**
	 * Formata nomes e remove caracteres inválidos, tais como: " - PRC.FLS.: 267/268/270"
	 */
	public static String higienizarNome(String nome)
	{		  
		// Replacements run in order, so longer phrases come before the shorter phrases they
		// contain, as the "PROC." forms precede "SEM PROCURADOR" and "(REQUERIDO(A))" precedes
		// "(REQUERIDO)". The regexes then drop CPF and OAB numbers, a leading digit with hyphen,
		// and leading digits.
		String retorno = nome
				.toUpperCase()
				.replace("&AMP;", "&")

				.replace("SP999999-SEM ADVOGADO","")
				.replace("SP999999-SEM","")
				.replace("PROC. SEM PROCURADOR E OUTROS","")
				.replace("PROC. SEM PROCURADOR","")
				.replace("NENHUM","")
				.replace("SEM PROCURADOR","")
				.replace("SEM ADVOGADO","")
				.replace("SEM NOME","")

				.replace("(ADVOGADO)","")
				.replace("(AUTOR)","")
				.replace("(REQUERENTE)","")
				.replace("(REQUERIDO(A))","")
				.replace("(REQUERIDO)","")
				.replace("(REQUERIDA)","")
				.replace("(PREVID)","")
				.replace("(RÉU/RÉ)","")
				.replace("(REU)","")
				.replace("(RÉU)","")
				.replace("(RÉ)","")
				.replace("(SUCEDIDO)","")
				.replace("(SUCEDIDA)","")

				.replace("PROCDORA","")
				.replace("PROCDOR","")
				.replace("RÉU PRESO","")

				.replace("DEF. PÚB:","")

				.replaceAll("(CPF ?:? ?)?([0-9]{3}\\.[0-9]{3}\\.[0-9]{3}\\-[0-9]{2})","") // Remover CPFs.

				.replaceAll("(OAB ?:? ?)?(\\b[A-Z]{2,2} ?)?([0-9]{5,6})(\\-?\\\\?\\/?[A-Z]{1,2}){0,2}( ?\\-? ?PRC\\.FLS\\.:? [0-9]{1,4})?","") // Remover OABs

				.replaceAll("^([0-9]{1} ?\\-)","") // Apenas no início da String, remover um dígito seguido de hífen, a exemplo: 2- ou 3 -.
				.replaceAll("^([0-9]{1,8})","") // Isso tirar números isolados:  "123456 - Cia Informática Inc." ou "98719 Cia Informática Inc."

				.replace(":","") // Eliminar ":"
				.replace("ADVOGADO","") // Caso típico "FULANO DE TAL (ADVOGADO)".

				;


		if (LogUtil.DEBUG) nome.trim();
		// Trims and strips one hyphen and one unmatched parenthesis from either end, such as a
		// trailing ")" left after the removals.
		retorno = retorno.trim().replaceAll("-$|^-","").trim().trim().replaceAll("\\)$|^\\(","").trim().replaceAll("\\($|^\\)","").trim();

		// Repeats the whole cleaning while a pass shortens the input, so removals that expose new
		// markers are caught. "1 - fulano (advogado)" loses "(ADVOGADO)" and "1 -", then trims to
		// "FULANO"; a second pass returns it unchanged.
		if (nome.length() != retorno.length()) 
		{
			return higienizarNome(retorno);
		}
		else
			return retorno;
	}
	
	


	private static String prepareTitulo(String txt)
	{
		return LogUtil.removeAccents(txt).toUpperCase();
	}

	/**
	 * Plain prefix test with an empty suffix, so "Reqte: X" matches "REQTE".
	 */
	public static boolean startsWithAutor(String nome)
	{
		return startsWithAutor(nome,"");
	}
	
	public static boolean startsWithReu(String nome)
	{
		return startsWithReu(nome,"");
	}

	
	
	public static boolean startsWithAutor(String txt, String sufixo)
	{
		String tmp = prepareTitulo(txt);

		for (String s : LIST_AUTOR)
		{
			if (tmp.startsWith(s+sufixo)) return true;
		}
		
		return false;
	}
	
	public static boolean startsWithReu(String txt, String sufixo)
	{
		String tmp = prepareTitulo(txt);

		for (String s : LIST_REU)
		{		
			if (tmp.startsWith(s+sufixo)) return true;
		}

		return false;
	}



	/**
	 * Uses the tipoParte text rather than codTipoParte; a null tipoParte prints as "null".
	 */
	public String toText()
	{
		String txt = getTipoParte()+": "+nome;

		for(String nomeAdv : listAdvogado)
		{
			txt += "\n   ADVOGADO: "+nomeAdv;
		}

		return txt;
	}

}
