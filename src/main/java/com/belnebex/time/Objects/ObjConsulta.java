/*
 * Four strings with getters and setters, each null until set and stored without any check.
 */
package com.belnebex.time.Objects;

/**
 * Last top-up query sent through the socket (type Consulta); its getters are the request fields.
 */
public class ObjConsulta {

    private String clienteId;
    private String imei;
    private String nip;
    /**
     * The phone number to query is held as text, so leading zeros and formatting survive as
     * entered.
     */
    private String telefono;

    public String getClienteId() {
        return clienteId;
    }

    public void setClienteId(String clienteId) {
        this.clienteId = clienteId;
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

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
}
