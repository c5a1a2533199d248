package com.belnebex.time.fragments.DailyUsage;

/**
 * Presentador del consumo diario.
 */
public interface DailyPresenter {

    void getUsage(String nip, String id, String strDate, String strFinalDate);

    void onDestroy();
}
