package com.belnebex.time.fragments.SellService.WsMethods;

import com.belnebex.time.Objects.ObjServices;

/**
 * Outcome of a web service call: the id (0 = OK, negative = local error) and its message, plus the
 * services list that getServices attaches.
 */
public class Respuesta {

    private int idRespuesta;
    private String mensaje;
    private ObjServices objServices;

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

    public ObjServices getObjServices() {
        return objServices;
    }

    public void setObjServices(ObjServices objServices) {
        this.objServices = objServices;
    }
}
