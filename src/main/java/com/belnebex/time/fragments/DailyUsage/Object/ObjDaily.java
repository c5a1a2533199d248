/*
 * Plain holder for one day's totals: amounts, commissions, a transaction charge and a transaction
 * count, with getters and setters and no logic.
 */
package com.belnebex.time.fragments.DailyUsage.Object;

/**
 * Totals of one day of usage, as the server sends them.
 */
public class ObjDaily {

    /**
     * Each field keeps the string the server sends, so any sum, comparison or formatting must
     * parse it first, and a value the server leaves out stays null.
     */
    private String montoTAE;
    private String montoDatos;
    private String montoServicios;
    private String comisionTAE;
    private String comisionServicios;
    private String cobroTransaccion;
    /**
     * Holds a count but is a string like the amounts, so it must be parsed as an integer before
     * any arithmetic.
     */
    private String transacciones;

    public String getMontoTAE() {
        return montoTAE;
    }

    public void setMontoTAE(String montoTAE) {
        this.montoTAE = montoTAE;
    }

    public String getMontoDatos() {
        return montoDatos;
    }

    public void setMontoDatos(String montoDatos) {
        this.montoDatos = montoDatos;
    }

    public String getMontoServicios() {
        return montoServicios;
    }

    public void setMontoServicios(String montoServicios) {
        this.montoServicios = montoServicios;
    }

    public String getComisionTAE() {
        return comisionTAE;
    }

    public void setComisionTAE(String comisionTAE) {
        this.comisionTAE = comisionTAE;
    }

    public String getComisionServicios() {
        return comisionServicios;
    }

    public void setComisionServicios(String comisionServicios) {
        this.comisionServicios = comisionServicios;
    }

    public String getCobroTransaccion() {
        return cobroTransaccion;
    }

    public void setCobroTransaccion(String cobroTransaccion) {
        this.cobroTransaccion = cobroTransaccion;
    }

    public String getTransacciones() {
        return transacciones;
    }

    public void setTransacciones(String transacciones) {
        this.transacciones = transacciones;
    }
}
