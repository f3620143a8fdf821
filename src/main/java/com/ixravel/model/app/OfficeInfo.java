/*
 * Office profile, theme colours, contact links and check strings. Default Gson writes only the
 * non-transient fields and neither reads nor writes the transient ones from situacao down.
 */
package com.ixravel.model.app;

import com.ixravel.model.SituacaoRegistro;

public class OfficeInfo
{
    public String pin;
    /**
     * Starting at "" rather than null matters because default Gson omits null fields. These fields
     * therefore appear in JSON as empty strings even when never set.
     */
    public String officeTitle = "";
    public String colorTema1;
    public String colorTema2;
    public String colorFundo1;
    public String colorFundo2;
    public String colorBotao1;
    public String colorBotao2;
    public String colorTexto;
    public String colorTextoBotao;
    public String logoChk = "";
    public String bannerChk = "";
    public String backgroundChk = "";
    public String email;
    public String whatsapp;
    public String location;
    public String website;
    public String twitter;
    public String facebook;
    public String linkedin;
    public String instagram;
    public String youtube;
    public String institucional = "";
    public String informativosChk = "";
    public String processoTeste;
    /**
     * Transient, so it is not read from or written to JSON by default Gson and must be filled in
     * code.
     */
    public transient SituacaoRegistro situacao; // 1 - ATIVO, 2 - INCOMPLETO, 3 - PENDENTE, 4 - INATIVO, 5 - TESTE, 6 - SUSPENSO
    public transient String officeAppName = "";
    public transient String officePlayStoreName = "";
    public transient boolean emTeste;
    public transient int cod;
    public transient String chaveios;

    /**
     * Only pin and officeTitle appear in the text.
     */
    public String toString(){
        return "pin: + " + pin + " - officeTitle: " + officeTitle;
    }
}
