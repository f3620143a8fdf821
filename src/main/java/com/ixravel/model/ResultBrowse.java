/*
 * Outcomes of browsing a processo, each bound to a fixed int id that getValue and toString expose
 * and fromId maps back.
 */
package com.ixravel.model;

/**
 * Result codes of browsing a processo.
 *
 */
public enum ResultBrowse 
{
	NO_RESULT(0),
	SUCCESS(1),
	PROCESSO_NOTFOUND(2),

	NORMAL_CAPTCHA_ERROR(3),

	RECAPTCHA_ERROR(4),
	GENERIC_ERROR(5),
	TRIBUNAL_NAO_SUPORTADO(6),

	/**
	 * Possível arquivamento automático.
	 */
	SUCCESS_ARCHIVE_AUTO(7),

	TRY_AGAIN_LATER(8), 
	
	/** Segredo de Justiça */
	SEGREDO_JUSTICA(9);


	private final int id;

	private ResultBrowse(int id)
	{
		this.id = id;
	}


	/**
	 * Linear scan over values(); an unknown id such as 10 returns null.
	 */
	public static ResultBrowse fromId(int id)
	{
		for (ResultBrowse c : ResultBrowse.values())
		{
			if (c.id == id)
			{
				return c;
			}
		}
		return null;
	}


	public int getValue()
	{
		return this.id;
	}

	@Override
	public String toString()
	{
		return String.valueOf(this.id);
	}


}
