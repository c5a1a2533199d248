/*
 * Holds a transfer request as five Strings; socket.conexion turns the five getters into pairs,
 * giving a line such as Transferir|clienteID=7|monto=50|clienteATransferir=9, in whatever order
 * reflection lists them.
 */
package com.belnebex.time.Objects;

/**
 * Balance transfer request sent through the socket (type Transferir); its getters are the request fields.
 */
public class ObjTransfer {

    private String clienteID;
    private String imei;
    private String nip;
    /**
     * The amount is text and is sent unchanged; an amount that was never set goes out as an empty
     * monto= pair.
     */
    private String monto;
    private String clienteATransferir;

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

    public String getMonto() {
        return monto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public String getClienteATransferir() {
        return clienteATransferir;
    }

    public void setClienteATransferir(String clienteATransferir) {
        this.clienteATransferir = clienteATransferir;
    }
}
