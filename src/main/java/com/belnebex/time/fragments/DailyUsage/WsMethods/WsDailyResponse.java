/*
 * Holds the code, the message and the list of days of a daily usage call. DailyInteractorImpl
 * reads the list only when the code is 0.
 */
package com.belnebex.time.fragments.DailyUsage.WsMethods;

import com.belnebex.time.fragments.DailyUsage.Object.ObjDaily;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the daily usage call.
 */
public class WsDailyResponse {

    private int idRespuesta;
    private String mensaje;
    /**
     * Starts empty and has no setter, so entries go into the list that the getter returns.
     */
    private List<ObjDaily> objReportList = new ArrayList<>();

    public int getIdRespuesta() {
        return idRespuesta;
    }

    public void setIdRespuesta(int idRespuesta) {
        this.idRespuesta = idRespuesta;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public List<ObjDaily> getObjReportList() {
        return objReportList;
    }
}
