/*
 * Contract for two asynchronous calls: the product list for one type and the data-package sale.
 * Each call reports through its own listener, whose onMessage carries a text and a duration value.
 */
package com.belnebex.time.fragments.Data;

import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.fragments.CreditCard.Objects.RespuestaProducto;

public interface DataInteractor {
    void getProducto(String cadena, String cte_id, int tipoProducto, onTipoProductoListener listener);

    void VentaDatos(ObjSell obj, onCheckDataListener listener);

    void onDestroy();

    interface onCheckDataListener {
        void onSuccess(String respuesta);

        void onMessage(String mensaje, int duracion);
    }

    interface onTipoProductoListener {
        void onSuccess(RespuestaProducto respuestaProducto);

        void onMessage(String mensaje, int duracion);
    }
}
