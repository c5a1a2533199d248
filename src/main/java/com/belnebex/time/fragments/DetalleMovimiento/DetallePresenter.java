package com.belnebex.time.fragments.DetalleMovimiento;

/**
 * Presentador del detalle de movimientos de un fiado.
 */
public interface DetallePresenter {

    void traerDetalle(String cadena, String fiadoID, String telefono, String cte_id);
}
