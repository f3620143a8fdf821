/*
 * Public-field record linking a device token to nullable ordering and day-count settings.
 */
package com.ixravel.model;

public class DeviceTokenAnsiedade {
	public int cod;
	public Integer ansiedadeOrdem;
	public Integer diasAndamento;
	public Integer diasMensagem;
	public String token;
}
