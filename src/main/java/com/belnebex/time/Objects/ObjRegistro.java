/*
 * Holds thirteen registration values as Strings with no logic: each setter stores its argument as
 * given and each getter returns the last stored reference, with no validation, trimming or
 * conversion.
 */
package com.belnebex.time.Objects;

/**
 * Values of the registration form, copied from its text boxes and spinners on send.
 */
public class ObjRegistro {

    /**
     * All fields start as null, so a getter called before its setter returns null rather than an
     * empty string; code that builds text from these values must handle that.
     */
    private String nom;
    /**
     * Phone and exterior number are text, not numbers, so leading zeros and any non-digit
     * characters are kept exactly as they were set.
     */
    private String telefono;
    private String calle;
    private String numExt;
    /**
     * The remaining fields are Strings with the same null start; the class does not check that
     * they agree with each other, so keeping them consistent is up to the code that fills it.
     */
    private String accesoSelect;
    private String productoSelect;
    private String comercioSelect;
    private String inicioSelect;
    private String finSelect;
    private String estadoSelect;
    private String municipioSelect;
    private String coloniaSelect;
    private String tipoCalleSelect;

    public String getNom() {
        return nom;
    }

    /**
     * Accepts null or empty text as it is; no setter in this class checks its argument.
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCalle() {
        return calle;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public String getNumExt() {
        return numExt;
    }

    public void setNumExt(String numExt) {
        this.numExt = numExt;
    }

    public String getAccesoSelect() {
        return accesoSelect;
    }

    public void setAccesoSelect(String accesoSelect) {
        this.accesoSelect = accesoSelect;
    }

    public String getProductoSelect() {
        return productoSelect;
    }

    public void setProductoSelect(String productoSelect) {
        this.productoSelect = productoSelect;
    }

    public String getComercioSelect() {
        return comercioSelect;
    }

    public void setComercioSelect(String comercioSelect) {
        this.comercioSelect = comercioSelect;
    }

    public String getInicioSelect() {
        return inicioSelect;
    }

    public void setInicioSelect(String inicioSelect) {
        this.inicioSelect = inicioSelect;
    }

    public String getFinSelect() {
        return finSelect;
    }

    public void setFinSelect(String finSelect) {
        this.finSelect = finSelect;
    }

    public String getEstadoSelect() {
        return estadoSelect;
    }

    public void setEstadoSelect(String estadoSelect) {
        this.estadoSelect = estadoSelect;
    }

    public String getMunicipioSelect() {
        return municipioSelect;
    }

    public void setMunicipioSelect(String municipioSelect) {
        this.municipioSelect = municipioSelect;
    }

    public String getColoniaSelect() {
        return coloniaSelect;
    }

    public void setColoniaSelect(String coloniaSelect) {
        this.coloniaSelect = coloniaSelect;
    }

    public void setTipoCalleSelect(String tipoCalleSelect) {
        this.tipoCalleSelect = tipoCalleSelect;
    }
}
