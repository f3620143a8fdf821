/*
 * Public-field record of a device's push token, with its office, user, device data and lawyer-app
 * access flag.
 */
package com.ixravel.model;

public class DeviceToken {

	public int cod;
	public int codEscritorio;
	public String token;
	public String tokenUser;
	public String nome;
	public String email;
	public String os;
	public String appVersion;
	public String idioma;
	public String deviceName;
	public String deviceUID;
	public String whatsapp;
	public boolean appAcessoAdvogado;

}
