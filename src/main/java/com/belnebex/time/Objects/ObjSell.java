/*
 * Carries one sale request's values as Strings; socket.conexion reads its public getters and
 * writes each one as a key=value pair on the request line.
 */
package com.belnebex.time.Objects;

/**
 * Socket sale request (Venta, VentaPaquete): saldo is for Venta only, datosID for VentaPaquete only.
 */
public class ObjSell {

    /**
     * Fields start null, and the socket writes a null as an empty value, so a Venta request still
     * carries datosID= and a VentaPaquete request still carries saldo=.
     */
    private String clienteID;
    private String operador;
    private String imei;
    private String telefono;
    private String nip;
    /**
     * The amount is sent verbatim, so its number format is whatever the caller stored.
     */
    private String saldo;
    private String datosID;

    public String getClienteID() {
        return clienteID;
    }

    public void setClienteID(String clienteID) {
        this.clienteID = clienteID;
    }

    public String getOperador() {
        return operador;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public String getDatosID() {
        return datosID;
    }

    public void setDatosID(String datosID) {
        this.datosID = datosID;
    }
}
