/*
 * A plain holder for clienteID, nip, clienteDestino and imei. Every field starts null, and each
 * getter returns whatever was last set, with no validation.
 */
package com.belnebex.time.Objects;

public class ObjUnlock {
	
	private String clienteID;
	private String nip;
	private String clienteDestino;
	private String imei;

	public String getClienteID() {
		return clienteID;
	}

	public void setClienteID(String clienteID) {
		this.clienteID = clienteID;
	}

	public String getNip() {
		return nip;
	}

	public void setNip(String nip) {
		this.nip = nip;
	}

	public String getClienteDestino() {
		return clienteDestino;
	}

	public void setClienteDestino(String clienteDestino) {
		this.clienteDestino = clienteDestino;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
	
}
