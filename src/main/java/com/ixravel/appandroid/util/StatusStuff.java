/*
 * Mutable holder that pairs a status text and hint with an int icon.
 */
package com.ixravel.appandroid.util;

public class StatusStuff {

    public String text;
    public int icon;
    public String hint;
}
