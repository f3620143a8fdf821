/*
 * Office message with a title, body and a date kept as text in the LogUtil.dateFormat() pattern.
 * setTitleSubstring turns HTML-like input into a plain-text title of at most 140 characters.
 * Equality and hashing use title, message and date only.
 */
package com.ixravel.model;

import com.ixravel.util.LogUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.Objects;

public class MessageOffice {

    private String date;

    public String title;
    public String message;
    private boolean novo;
    public int cod;
    public transient boolean todosProcessos;

    public MessageOffice(Date date) {
        setDateAsDate(date);
    }

    public MessageOffice() {

    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof MessageOffice)) {
            return false;
        }
        MessageOffice message = (MessageOffice)object;
        if(Objects.equals(message.title, this.title) && Objects.equals(message.message, this.message) && Objects.equals(message.date, this.date))
                return true;
        else
            return false;
    }

    /**
     * Returns null for a blank date; otherwise text outside the LogUtil.dateFormat() pattern
     * throws ParseException.
     */
    public Date getDateAsDate() throws ParseException {
        if(LogUtil.isBlank(this.date))
            return null;
        return LogUtil.dateFormat().parse(this.date);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + Objects.hashCode(title);
        hash = hash * 31 + Objects.hashCode(message);
        hash = hash * 31 + Objects.hashCode(date);
        return hash;
    }

    public boolean isNovo() {
        return novo;
    }

    public void setDateAsDate(Date date) {
        if(date == null) {
            this.date = null;
        } else {
            this.date = LogUtil.dateFormat().format(date);
        }
    }

    public void setNovo(boolean novo) {
        this.novo = novo;
    }

    /**
     * Entities and paragraph tags are turned into spaces before the regex strips any remaining
     * tags, and then runs of spaces are collapsed. Example: "<p>Olá&nbsp;mundo</p>" becomes
     * "<p>Olá mundo</p>", then "<p>Olá mundo ", then "Olá mundo" after trim. Null throws
     * NullPointerException.
     */
    public void setTitleSubstring(String title) {
        this.title = title;
        this.title = this.title.replace("\r", " ");
        this.title = this.title.replace("&nbsp;", " ");
        this.title = this.title.replace("</p>", " ");
        this.title = this.title.replace("<p>", "");
        this.title = this.title.replace("<br>", " ");
        this.title = this.title.replace("&amp;", "&");
        this.title = this.title.replaceAll("\\<[^>]*>", ""); //Remove tudo entre tags!
        this.title = this.title.trim();
        while(this.title.contains("  "))
            this.title = this.title.replace("  ", " ");
        // A title over 137 characters is cut to 137, trimmed and suffixed with "...", so the
        // result is at most 140 characters.
        if(this.title.length() > 137) {
            this.title = this.title.substring(0, 137);
            this.title = this.title.trim();
            this.title = this.title + "...";
        }
    }

    @Override
    public String toString() {
        // date is already kept as text in the LogUtil.dateFormat() pattern.
        return this.date + ": " + this.title;
    }
}
