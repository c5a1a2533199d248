/*
 * Receives progress toggles, the sale answer as plain text, the product list, and messages with a
 * duration value.
 */
package com.belnebex.time.fragments.Data;

import com.belnebex.time.fragments.CreditCard.Objects.RespuestaProducto;

/**
 * Screen side of the data-package sale (DataFragment).
 */
public interface DataView {
    void showProgress();

    void hideProgress();

    void setVentaDatos(String respuesta);

    void setProductos(RespuestaProducto respuestaProducto);

    void setMessage(String mensaje, int duracion);
}
