package com.belnebex.time.fragments.OxxoReport;

/**
 * Presentador del reporte de pagos OXXO pendientes.
 */
public interface OxxoReportPresenter {

    void getOxxoReport(String cadena, String cteId);

    void onDestroy();
}
