/*
 * Holds one package's fields as Strings; instances are placed in a spinner adapter, which shows
 * each item through toString.
 */
package com.belnebex.time.Objects;

/**
 * One data package of the sale spinner. toString() is the spinner text.
 */
public class ProductoClass {

    private String clave;
    private String descripcion;
    private String detalle;
    /**
     * The cost is text, so any arithmetic on it requires the caller to parse it first.
     */
    private String costo;
    private String operador;
    private String idOperador;

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public String getCosto() {
        return costo;
    }

    public void setCosto(String costo) {
        this.costo = costo;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public String getIdOperador() {
        return idOperador;
    }

    public void setIdOperador(String idOperador) {
        this.idOperador = idOperador;
    }

    /**
     * Returns descripcion so that the spinner row shows the description; before setDescripcion is
     * called it returns null.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
