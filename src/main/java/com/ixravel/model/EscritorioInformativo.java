/*
 * Office notice with a title, description, image and date text; setDateAsDate writes the date as
 * "dd/MM/yyyy HH:mm" in America/Sao_Paulo time.
 */
package com.ixravel.model;

import com.ixravel.util.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class EscritorioInformativo {
	/**
	 * transient, so cod is left out of the serialized form.
	 */
	public transient int cod;
	public String date;
	public String titulo;
	public String descricao;
	public String image;

	/**
	 * Null clears the date; otherwise it also sets the JVM default time zone, which affects all
	 * later date code.
	 */
	public void setDateAsDate(Date date) {
        if(date == null) {
            this.date = null;
        } else {
            final boolean DEBUG = LogUtil.DEBUG;
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            TimeZone tz = TimeZone.getTimeZone("America/Sao_Paulo");
            TimeZone.setDefault(tz);
            dateFormat.setTimeZone(tz);
            this.date = dateFormat.format(date);
        }
	}

}
