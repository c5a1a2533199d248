package com.belnebex.time.fragments.OxxoReport;

/**
 * Presentador del reporte de pagos OXXO pendientes.
 */
public interface OxxoReportPresenter {

    void getOxxoReport(String sucursal, String serie);

    void onDestroy();
}
