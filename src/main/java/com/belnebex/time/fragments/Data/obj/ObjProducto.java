/*
 * Plain holder for one product entry: key, cost, description, detail and the operator's id and
 * name, all as strings.
 */
package com.belnebex.time.fragments.Data.obj;

/**
 * One product of getListasProductos.
 */
public class ObjProducto {

    /**
     * No equals or hashCode is defined, so two objects with the same key still compare as
     * different.
     */
    private String clave;
    /**
     * The cost is text, so pricing or totals must parse it first, and a missing cost stays null.
     */
    private String costo;
    private String descripcion;
    private String detalle;
    private String idOperador;
    private String nomOperador;

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getCosto() {
        return costo;
    }

    public void setCosto(String costo) {
        this.costo = costo;
    }

    public String getDescripcion() {
        return descripcion;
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

    public String getIdOperador() {
        return idOperador;
    }

    public void setIdOperador(String idOperador) {
        this.idOperador = idOperador;
    }

    public String getNomOperador() {
        return nomOperador;
    }

    public void setNomOperador(String nomOperador) {
        this.nomOperador = nomOperador;
    }
}
