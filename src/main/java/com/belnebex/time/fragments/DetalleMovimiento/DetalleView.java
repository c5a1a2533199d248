package com.belnebex.time.fragments.DetalleMovimiento;

import com.belnebex.time.Objects.RespuestaFiado;

/**
 * Vista del detalle de movimientos de un fiado.
 */
public interface DetalleView {

    void showProgress();

    void hideProgress();

    void setDetalle(RespuestaFiado respuesta);

    void setMensaje(String mensaje);
}
