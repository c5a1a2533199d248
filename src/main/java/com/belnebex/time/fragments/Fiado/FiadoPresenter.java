/*
 * Calls a fiado screen makes: lookup and list by phone, sending a Fiado movement, and fetching the
 * amount owed by phone.
 */
package com.belnebex.time.fragments.Fiado;

import com.belnebex.time.Objects.Fiado;

/**
 * Presentador de fiado.
 */
public interface FiadoPresenter {

    void buscarTel(String cadena, String telefono, String cteId);

    void llenarLista(String cadena, String telefono, String cteId);

    void enviarTransaccion(String cadena, String cteId, Fiado objFiado);

    void traerMontoDeber(String cadena, String telefono);
}
