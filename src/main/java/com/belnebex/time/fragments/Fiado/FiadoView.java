/*
 * One interface serves both fiado screens. setMensaje takes only text, with no code, unlike the
 * interactor's onMessage.
 */
package com.belnebex.time.fragments.Fiado;

import com.belnebex.time.Objects.RespuestaFiado;

/**
 * Vista de fiado, implementada por FiadoFragment y FiadoListaFragment.
 */
public interface FiadoView {

    void showProgress();

    void hideProgress();

    void setConsulta(RespuestaFiado respuestaFiado);

    void setLista(RespuestaFiado respuestaFiado);

    void setMensaje(String mensaje);

    void setMsnTrans(String mensaje);

    void setMonto(String monto);
}
