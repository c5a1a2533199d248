/*
 * Holds the code, the message and the pending-payment list of the report call.
 */
package com.belnebex.time.fragments.OxxoReport.WsMethods;

import com.belnebex.time.fragments.OxxoReport.Objects.ObjOxxoPayDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the pending OXXO payments call.
 */
public class WsOxxoReportResponse {

    private int idRespuesta;
    private String mensaje;
    /**
     * Starts empty and has no setter, so entries go into the list that the getter returns.
     */
    private List<ObjOxxoPayDetail> objOxxoReportList = new ArrayList<>();

    public int getIdRespuesta() {
        return idRespuesta;
    }

    public void setIdRespuesta(int idRespuesta) {
        this.idRespuesta = idRespuesta;
    }

    /**
     * The message has a setter but no getter, so it cannot be read back from this class.
     */
    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public List<ObjOxxoPayDetail> getObjOxxoReportList() {
        return objOxxoReportList;
    }
}
