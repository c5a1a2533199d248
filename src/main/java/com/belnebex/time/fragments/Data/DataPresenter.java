/*
 * Sells a data package from an ObjSell, or loads the products of one type.
 */
package com.belnebex.time.fragments.Data;

import com.belnebex.time.Objects.ObjSell;

public interface DataPresenter {
    void VentaDatos(ObjSell obj);

    void getProducto(String cadena, String cte_id, int tipoProducto);

    void onDestroy();
}
