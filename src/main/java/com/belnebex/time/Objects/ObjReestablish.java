package com.belnebex.time.Objects;

/**
 * NIP restore request sent through the socket (type ReestablecerNIP): nip is the user's own NIP and
 * clienteDestino the client whose NIP is restored.
 */
public class ObjReestablish {

    private String clienteID;
    private String imei;
    private String nip;
    private String clienteDestino;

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

    public String getClienteDestino() {
        return clienteDestino;
    }

    public void setClienteDestino(String clienteDestino) {
        this.clienteDestino = clienteDestino;
    }
}
