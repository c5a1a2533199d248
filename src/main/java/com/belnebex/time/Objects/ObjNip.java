/*
 * Four strings with getters and setters, each null until set.
 */
package com.belnebex.time.Objects;

/**
 * NIP change request sent through the socket (type CambiarNip); its getters are the request fields.
 */
public class ObjNip {

    private String clienteID;
    private String imei;
    /**
     * nipActual is kept as text, so a NIP such as 0042 keeps its leading zeros.
     */
    private String nipActual;
    /**
     * Nothing here compares the current and new NIP or checks their length; both are stored
     * exactly as given.
     */
    private String nipNuevo;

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

    public String getNipActual() {
        return nipActual;
    }

    public void setNipActual(String nipActual) {
        this.nipActual = nipActual;
    }

    public String getNipNuevo() {
        return nipNuevo;
    }

    public void setNipNuevo(String nipNuevo) {
        this.nipNuevo = nipNuevo;
    }
}
