/*
 * Catalog row with an int id and four strings, shown in spinners through toString.
 */
package com.belnebex.time.Objects;

/**
 * One catalog entry; identificador, cvc (city key) and cp (postal code) only for colonias.
 */
public class ObjIdentificador {

    /**
     * id is a primitive, so an entry that is never given one reads 0 rather than null.
     */
    private int id;
    private String descripcion;
    private String identificador;
    private String cvc;
    /**
     * cp is text, so a postal code like 01000 keeps its leading zero.
     */
    private String cp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getCvc() {
        return cvc;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    /** The spinner text. */
    @Override
    public String toString() {
        // Returns null when descripcion was never set.
        return descripcion;
    }
}
