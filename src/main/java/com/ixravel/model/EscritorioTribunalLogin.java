package com.ixravel.model;

/**
 * An office's login at a court system; the app only carries the (transient) list of them.
 */
public class EscritorioTribunalLogin {
}
