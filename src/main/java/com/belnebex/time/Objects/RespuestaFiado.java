package com.belnebex.time.Objects;

import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

import java.util.ArrayList;

/**
 * Result of a fiado call: the status, the customers or movements read, and the last one read.
 */
public class RespuestaFiado {

    private Respuesta respuesta;
    private ArrayList<Fiado> listaFiado;
    private Fiado respuestaObjFiado;

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }

    public ArrayList<Fiado> getListaFiado() {
        return listaFiado;
    }

    public void setListaFiado(ArrayList<Fiado> listaFiado) {
        this.listaFiado = listaFiado;
    }

    public Fiado getRespuestaObjFiado() {
        return respuestaObjFiado;
    }

    public void setRespuestaObjFiado(Fiado respuestaObjFiado) {
        this.respuestaObjFiado = respuestaObjFiado;
    }
}
