/*
 * Takes the chain, the customer id and the start and end dates as strings for one usage query.
 */
package com.belnebex.time.fragments.DailyUsage;

/**
 * Presentador del consumo diario.
 */
public interface DailyPresenter {

    void getUsage(String cadena, String cteId, String strDate, String strFinalDate);

    void onDestroy();
}
