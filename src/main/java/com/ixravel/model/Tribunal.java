/*
 * Mutable court record with public fields. toString returns descricao, so a Tribunal built through
 * the cod-only constructor prints as "null".
 */
package com.ixravel.model;

public class Tribunal {

    public int cod;

    public String descricao;

    public int tribunal;

    public int justica;

    public int pausado;

    public String estados;

    public int suportaSegredo;

    public Tribunal()
    {

    }

    public Tribunal(int cod)
    {
        this.cod = cod;
    }

    /**
     * estados is not set here and stays null until it is assigned directly.
     */
    public Tribunal(int cod, String descricao, int tribunal, int justica, int pausado, int suportaSegredo)
    {
        this.cod = cod;
        this.descricao = descricao;
        this.tribunal = tribunal;
        this.justica = justica;
        this.pausado = pausado;
        this.suportaSegredo = suportaSegredo;
    }

    public String toString(){
        return descricao;
    }
}
