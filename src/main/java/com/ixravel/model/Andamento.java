/*
 * Models one docket entry of a court case: a date kept as text in the LogUtil.dateFormat()
 * pattern, a description, a grau and a mapped category. Dates go in through setDateAsDate and come
 * out through getDateAsDate. checkValidDate replaces a date whose year is below 1800 with the last
 * dd/dd/dddd date found in the description. The is* methods classify the entry by matching
 * substrings of the accent-stripped, upper-cased description against the phrase lists, while
 * setDescricaoMapping sets ARQUIVADO from lower-case phrases. Equality and hashing use only date
 * and description.
 */
package com.ixravel.model;

import com.ixravel.util.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Andamento  {

	/**
	 * Held as formatted text rather than a Date, so equals, hashCode and toString work on the
	 * string; null means no date.
	 */
	private String date;
	private String descricao;
	/**
	 * transient, so novo and sistemaTribunal are left out of the serialized form.
	 */
	private transient boolean novo;

	private transient SistemaTribunal sistemaTribunal;
	private AndamentoGrau andamentoGrau;
	private AndamentoMapa andamentoMapa;

	/**
	 * Phrases are upper-case and accent-free because the is* methods compare them to the
	 * description after removeAccents and toUpperCase; a match anywhere in the description counts.
	 */
	private static final ArrayList<String> LIST_ENCAMINHADO_SEGUNDO_GRAU = new ArrayList<>(Arrays.asList(
		"REMETIDOS OS AUTOS PARA ORGAO JURISDICIONAL COMPETENTE PARA PROCESSAR RECURSO",
		"REMETIDOS OS AUTOS PARA O TRIBUNAL DE JUSTICA/COLEGIO RECURSAL",
		"REMETIDOS OS AUTOS (EM GRAU DE RECURSO) PARA TRIBUNAL"));

	private static final ArrayList<String> LIST_RETORNO_PRIMEIRO_GRAU = new ArrayList<>(Arrays.asList(
		"REMETIDOS OS AUTOS PARA ORGAO JURISDICIONAL COMPETENTE PARA PROSSEGUIR",
		"CERTIDAO DE BAIXA DE RECURSO",
		"REMETIDOS OS AUTOS PARA TRIBUNAL SUPERIOR DO TRABALHO PARA PROCESSAR RECURSO"));

	private static final ArrayList<String> LIST_ARQUIVADO = new ArrayList<>(Arrays.asList(new String[0]));

	/**
	 * Sets the date first because checkValidDate reads it.
	 */
	public Andamento(Date date, String numeroProcesso, SistemaTribunal sistemaTribunal, AndamentoGrau andamentoGrau) {
        setDateAsDate(date);
		checkValidDate(numeroProcesso);
        setSistemaTribunal(sistemaTribunal);
        setAndamentoGrau(andamentoGrau);
	}

    public Andamento() {
    }

    /**
     * Returns false for a blank date, or for any exception, which is logged. A year below 1800 is
     * treated as invalid: the description is scanned, and the last dd/dd/dddd match replaces the
     * date text, so "Juntada 01/02/2020, prazo 03/04/2021" yields "03/04/2021". If nothing
     * matches, it logs and returns false. It also sets the JVM default time zone to
     * America/Sao_Paulo.
     */
    public boolean checkValidDate(String numeroProcesso) {
        if(LogUtil.isBlank(date))
            return false;

        try {
            TimeZone tz = TimeZone.getTimeZone("America/Sao_Paulo");
            TimeZone.setDefault(tz);

            Calendar calendar = Calendar.getInstance(tz);
            calendar.setTime(getDateAsDate());
            int year = calendar.get(Calendar.YEAR);

            if(year < 1800) {
                Pattern pattern = Pattern.compile("(\\d{2}/\\d{2}/\\d{4})", Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(getDescricao());
                String newDate = null;
                // Each find overwrites newDate, so the last match in the text wins.
                while (matcher.find()) {
                    newDate = matcher.group(1);
                }

                if (LogUtil.isBlank(newDate)) {
                    LogUtil.writeLog("WARNING/ERROR: DATE EMPTY(" + date + ") para andamento em processo(" + numeroProcesso + "), NAO FOI ENCONTRADA DATA EM DESCRICAO, ANDAMENTO NAO INSERIDO!!!");
                    return false;
                } else {
                    LogUtil.writeLog("WARNING: DATE EMPTY(" + date + ") para andamento em processo(" + numeroProcesso + "), usado data encontrada(" + newDate + ") em descricao");
                    date = newDate;
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.logError(e, "checkValidDate");
        }
        return false;
    }

	@Override
	public boolean equals(Object object) {
        if (object == this) return true;
		if (!(object instanceof Andamento)) {
			return false;
		}
		Andamento andamento = (Andamento) object;
		// Only description and date decide equality; novo, grau, mapa and tribunal are ignored,
		// which matches hashCode.
		if(Objects.equals(andamento.descricao, this.descricao)
				&& Objects.equals(andamento.date, this.date)) {
			return true;
		} else {
			return false;
		}
	}

	public AndamentoGrau getAndamentoGrau() {
		return andamentoGrau;
	}

	public AndamentoMapa getAndamentoMapa() {
		return andamentoMapa;
	}

	/**
	 * Returns null for a blank date; otherwise it parses with LogUtil.dateFormat(), and text that
	 * does not fit that pattern throws ParseException.
	 */
	public Date getDateAsDate() throws ParseException {
        if(LogUtil.isBlank(this.date))
            return null;

		DateFormat dateFormat = LogUtil.dateFormat();
		return dateFormat.parse(this.date);
	}

	public String getDescricao() {
		return descricao;
	}

	public SistemaTribunal getSistemaTribunal() {
		return sistemaTribunal;
	}
	
	@Override
	public int hashCode() {
		int hash = 17;
		hash = hash * 31 + Objects.hashCode(descricao);
		hash = hash * 31 + Objects.hashCode(date);

		return hash;
	}


	/**
	 * Uses the same substring match as isEncaminhadoSegundoGrau, over LIST_ARQUIVADO.
	 */
	public boolean isArquivado() {
		String descricaoUpper = LogUtil.removeAccents(this.descricao).toUpperCase();
		for (String elem : LIST_ARQUIVADO) {
			if (descricaoUpper.contains(elem)) {
                return true;
			}
		}
		return false;
	}
	
	/**
	 * Example: "Remetidos os autos para o Tribunal de Justiça/Colégio Recursal" becomes
	 * "...TRIBUNAL DE JUSTICA/COLEGIO RECURSAL" after accent removal and upper-casing, so it
	 * matches.
	 */
	public boolean isEncaminhadoSegundoGrau() {
		String descricaoUpper = LogUtil.removeAccents(this.descricao).toUpperCase();
		for (String elem : LIST_ENCAMINHADO_SEGUNDO_GRAU) {
			if (descricaoUpper.contains(elem)) {
				return true;
			}
		}
		return false;		
	}
	
	public boolean isNovo() {
		return novo;
	}
	
	public boolean isRetornoPrimeiroGrau() {
		String descricaoUpper = LogUtil.removeAccents(this.descricao).toUpperCase();
		for (String elem : LIST_RETORNO_PRIMEIRO_GRAU) {
			if (descricaoUpper.contains(elem)) {
				return true;
			}
		}
		return false;
	}


    public void setAndamentoGrau(AndamentoGrau andamentoGrau) {
        this.andamentoGrau = andamentoGrau;
    }

	public void setAndamentoMapa(AndamentoMapa andamentoMapa) {
		this.andamentoMapa = andamentoMapa;
	}
	
	public void setDateAsDate(Date date) {
        if(date == null) {
            this.date = null;
        } else {
            this.date = LogUtil.dateFormat().format(date);
        }
	}

	/**
	 * Stores the text as given, then tests a lower-cased copy. "Arquivado definitivamente" sets
	 * ARQUIVADO, but "Desarquivado o processo" and "Arquivado provisoriamente" do not. It only
	 * ever sets ARQUIVADO and never clears it; null input is stored and then throws
	 * NullPointerException.
	 */
	public void setDescricaoMapping(String descricao) {
		setDescricaoSimple(descricao);
		descricao = descricao.toLowerCase();
		if(descricao.contains("arquivado definitivamente")
				|| descricao.contains("arquivados os autos definitivamente")
				|| descricao.contains("arquivado o processo")) {
			if(!descricao.contains("desarquivado")) {
				if(!descricao.contains("provisoriamente")) {
					setAndamentoMapa(AndamentoMapa.ARQUIVADO);
				}
			}
		}
	}

	public void setDescricaoSimple(String descricaoSimple) {
		this.descricao = descricaoSimple;
	}
	
	public void setNovo(boolean novo) {
		this.novo = novo;
	}

    public void setSistemaTribunal(SistemaTribunal sistemaTribunal) {
        this.sistemaTribunal = sistemaTribunal;
    }

	@Override
	public String toString() {
		// date is already kept as text in the LogUtil.dateFormat() pattern.
		return this.date + ": " + this.descricao;
	}
}
