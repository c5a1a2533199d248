/*
 * Holds the report call's result code, its message and its rows.
 */
package com.belnebex.time.fragments.Report.WsMethods;

import com.belnebex.time.fragments.Report.Object.ObjReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the sales report call.
 */
public class WsReportResponse {

    private int idRespuesta;
    private String mensaje;
    /**
     * The list starts empty and has no setter, so getObjReportList never returns null. Rows can
     * only be added through the returned list.
     */
    private List<ObjReport> objReportList = new ArrayList<>();

    public int getIdRespuesta() {
        return idRespuesta;
    }

    public void setIdRespuesta(int idRespuesta) {
        this.idRespuesta = idRespuesta;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public List<ObjReport> getObjReportList() {
        return objReportList;
    }
}
