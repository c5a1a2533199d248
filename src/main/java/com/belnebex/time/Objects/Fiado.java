/*
 * Seven private strings, each with a getter and setter; every field is null until its setter runs,
 * and nothing is validated.
 */
package com.belnebex.time.Objects;

/**
 * A fiado (store credit) customer or one of its movements. Fields are stored as given.
 */
public class Fiado {

    private String nombreCliente;
    private String telefono;
    private String correo;
    /**
     * The amount stays text, so any sum or comparison must parse it first, and a value like
     * "12.50" is kept exactly as received.
     */
    private String monto;
    private String idFiado;
    /**
     * The date and movement type are also kept as text, so sorting by fechaMovimiento compares
     * characters, not dates.
     */
    private String fechaMovimiento;
    private String tipoMovimiento;

    public String getNombreCliente() {
        return nombreCliente;
    }

    public void setNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getMonto() {
        return monto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public String getIdFiado() {
        return idFiado;
    }

    public void setIdFiado(String idFiado) {
        this.idFiado = idFiado;
    }

    public String getFechaMovimiento() {
        return fechaMovimiento;
    }

    public void setFechaMovimiento(String fechaMovimiento) {
        this.fechaMovimiento = fechaMovimiento;
    }

    public String getTipoMovimiento() {
        return tipoMovimiento;
    }

    public void setTipoMovimiento(String tipoMovimiento) {
        this.tipoMovimiento = tipoMovimiento;
    }
}
