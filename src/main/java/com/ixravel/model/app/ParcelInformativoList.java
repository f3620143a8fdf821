/*
 * Wraps the informativos list in an object, so the JSON carries a named field.
 */
package com.ixravel.model.app;

import com.ixravel.model.EscritorioInformativo;

import java.util.List;

public class ParcelInformativoList {
    public List<EscritorioInformativo> informativos;
}
