package com.belnebex.time.Objects;

import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

import java.util.ArrayList;

/**
 * A catalog list and the status of the call that read it.
 */
public class RespuestaIdentificador {

    private Respuesta respuesta;
    private ArrayList<ObjIdentificador> listaIdentificador = new ArrayList<>();

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }

    public ArrayList<ObjIdentificador> getListaIdentificador() {
        return listaIdentificador;
    }
}
