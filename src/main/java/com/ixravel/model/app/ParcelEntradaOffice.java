/*
 * Holds a device together with five strings, among them pwd and chave.
 */
package com.ixravel.model.app;

public class ParcelEntradaOffice {
    public Device device;
    public String pwd;
    public String nomePessoa;
    public String emailPessoa;
    public String whatsappPessoa;
    public String chave;
}
