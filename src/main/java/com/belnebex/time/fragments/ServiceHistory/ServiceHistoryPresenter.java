package com.belnebex.time.fragments.ServiceHistory;

/**
 * Presentador del historial de pagos de servicios.
 */
public interface ServiceHistoryPresenter {

    void onDestroy();

    void searchHistorial(String idempresa, String idLocal, String fi, String ff);

    void reSendEmail(String idempresa, String idLocal, String referencia, String fecha);
}
