/*
 * Holds a cod, a views count, and lastView and lastWeekView as longs.
 */
package com.ixravel.model.app;

public class PrefProc {
    public int cod;
    public long lastView;
    public long lastWeekView;
    public int views;
}
