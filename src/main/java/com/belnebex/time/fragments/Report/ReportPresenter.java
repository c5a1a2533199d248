package com.belnebex.time.fragments.Report;

/**
 * Presentador del reporte de ventas.
 */
public interface ReportPresenter
{
    void getReport(String cadena, String cteId);

    void onDestroy();
}
