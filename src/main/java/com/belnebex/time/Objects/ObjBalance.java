package com.belnebex.time.Objects;

/**
 * Balance request sent through the socket (type ConsultarSaldo); its getters are the request fields.
 */
public class ObjBalance {

    private String clienteID;
    private String imei;
    private String nip;

    public String getClienteID() {
        return clienteID;
    }

    public void setClienteID(String clienteID) {
        this.clienteID = clienteID;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }
}
