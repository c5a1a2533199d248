/*
 * Contract for the four fiado calls. The phone lookup and the list return RespuestaFiado, while
 * sending a movement and fetching the amount owed return plain text. Each listener gives its
 * success method a different name, so one class can implement all four. Because onMessage has the
 * same signature in every listener, a single onMessage would then receive every error.
 */
package com.belnebex.time.fragments.Fiado;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.Objects.RespuestaFiado;

/**
 * Interactor de fiado. Every listener carries onMessage for its error path.
 */
public interface FiadoInteractor {

    void buscarTel(String cadena, String telefono, String cteId, onFiltroConsultListener listener);

    void llenarLista(String cadena, String telefono, String cteId, onLlenarListaListener listener);

    void enviarTransaccion(String cadena, String cteId, Fiado objFiado, onEnviarTransListener listener);

    void traerMontoDeber(String cadena, String telefono, onTraerMonto listener);

    interface onFiltroConsultListener {
        void onSuccess(RespuestaFiado respuestaFiado);

        void onMessage(String mensaje, int code);
    }

    interface onLlenarListaListener {
        void onSuccessLista(RespuestaFiado respuestaFiado);

        void onMessage(String mensaje, int code);
    }

    interface onEnviarTransListener {
        void onSuccessTrans(String mensaje);

        void onMessage(String mensaje, int code);
    }

    interface onTraerMonto {
        void onSuccessMonto(String monto);

        void onMessage(String mensaje, int code);
    }
}
