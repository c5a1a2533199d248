/*
 * Holds the result of a service-history request as a plain mutable bean: a numeric response id, a
 * message and the list of ObjServices records. Nothing is validated, so each field stays 0 or null
 * until its setter runs.
 */
package com.belnebex.time.fragments.ServiceHistory.WsMethods;

import com.belnebex.time.Objects.ObjServices;

import java.util.List;

/**
 * Result of the service history call.
 */
public class WsHistoryObject {

    private int idRespuesta;
    private String mensaje;
    private List<ObjServices> objServicesList;

    public int getIdRespuesta() {
        return idRespuesta;
    }

    public void setIdRespuesta(int idRespuesta) {
        this.idRespuesta = idRespuesta;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public List<ObjServices> getObjServicesList() {
        return objServicesList;
    }

    public void setObjServicesList(List<ObjServices> objServicesList) {
        this.objServicesList = objServicesList;
    }
}
