/*
 * Public-field record of a device's one-time-password request, holding the office, contact, device
 * data and a used flag.
 */
package com.ixravel.model;

public class DeviceOtp {
	public int cod;
	public int codEscritorio;
	public String nome;
	public String email;
	public String otp;
	public String fcmToken;
	public String deviceName;
	public String deviceUid;
	public String os;
	public String appVersion;
	public String idioma;
	public boolean usado;
	public String telefone;
}
