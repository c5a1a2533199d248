/*
 * Fetches one fiado's movements by chain, fiado id, phone and customer id, and answers through
 * onDetalleListener.
 */
package com.belnebex.time.fragments.DetalleMovimiento;

import com.belnebex.time.Objects.RespuestaFiado;

/**
 * Interactor del detalle de movimientos de un fiado.
 */
public interface DetalleInteractor {

    void traerDetalle(String cadena, String fiadoID, String telefono, String cte_id, onDetalleListener listener);

    interface onDetalleListener {
        void onSuccess(RespuestaFiado respuesta);

        void onMessage(String mensaje, int duracion);
    }
}
