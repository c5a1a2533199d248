package com.belnebex.time.Objects;

import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

import java.util.ArrayList;

/**
 * A catalog list and the status of the call that read it.
 */
public class RespuestaIdentificador {

    private Respuesta respuesta;
    /**
     * Starts empty; the catalog calls add to it.
     */
    private ArrayList<ObjIdentificador> listaIdentificador = new ArrayList<>();

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }

    public ArrayList<ObjIdentificador> getListaIdentificador() {
        return listaIdentificador;
    }

    public void setListaIdentificador(ArrayList<ObjIdentificador> listaIdentificador) {
        this.listaIdentificador = listaIdentificador;
    }
}
