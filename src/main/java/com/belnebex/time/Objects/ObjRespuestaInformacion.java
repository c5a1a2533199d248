/*
 * Holds client information as Strings, plus the Respuesta status of the call; getters and setters
 * do no conversion, so every value read back is exactly the text that was stored.
 */
package com.belnebex.time.Objects;

import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

/**
 * Client information from infoCompletaCliente. The flags start as "false" and the text fields as "",
 * the same defaults the parser uses for absent fields.
 */
public class ObjRespuestaInformacion {

    /**
     * Flags are text, not booleans: callers must compare them with equals against "true" or
     * "false", and any other text, such as "True", is kept as a distinct value.
     */
    private String sub = "false";
    private String validaNip = "false";
    private String cteId = "";
    private String cteSucursalId = "";
    private String cteRutaId = "";
    private String cadena = "";
    private String raiz = "";
    private String tipoRutas = "false";
    private String nivel = "";
    /**
     * The only field with no default, so it stays null until setObjRespuesta is called and must be
     * checked before use.
     */
    private Respuesta objRespuesta;

    public String getSub() {
        return sub;
    }

    /**
     * Passing null here replaces the "false" default with null; every setter in this class behaves
     * the same way.
     */
    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getValidaNip() {
        return validaNip;
    }

    public void setValidaNip(String validaNip) {
        this.validaNip = validaNip;
    }

    public void setCteId(String cteId) {
        this.cteId = cteId;
    }

    public String getCteSucursalId() {
        return cteSucursalId;
    }

    public void setCteSucursalId(String cteSucursalId) {
        this.cteSucursalId = cteSucursalId;
    }

    public String getCteRutaId() {
        return cteRutaId;
    }

    public void setCteRutaId(String cteRutaId) {
        this.cteRutaId = cteRutaId;
    }

    public String getCadena() {
        return cadena;
    }

    public void setCadena(String cadena) {
        this.cadena = cadena;
    }

    public String getRaiz() {
        return raiz;
    }

    public void setRaiz(String raiz) {
        this.raiz = raiz;
    }

    public String getTipoRutas() {
        return tipoRutas;
    }

    public void setTipoRutas(String tipoRutas) {
        this.tipoRutas = tipoRutas;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public Respuesta getObjRespuesta() {
        return objRespuesta;
    }

    public void setObjRespuesta(Respuesta objRespuesta) {
        this.objRespuesta = objRespuesta;
    }
}
