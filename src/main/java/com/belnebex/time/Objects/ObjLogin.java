package com.belnebex.time.Objects;

/**
 * Login request sent through the socket (type Login); its getters are the request fields.
 */
public class ObjLogin {

    private String clienteID;
    private String nip;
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

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
