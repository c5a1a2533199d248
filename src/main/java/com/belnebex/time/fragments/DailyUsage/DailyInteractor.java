/*
 * Fetches daily usage between a start date and an end date for one chain and customer. Results
 * come back through OnGetDailyListener, with a numeric code on failure.
 */
package com.belnebex.time.fragments.DailyUsage;

import com.belnebex.time.fragments.DailyUsage.Object.ObjDaily;

import java.util.List;

/**
 * Interactor del consumo diario.
 */
public interface DailyInteractor {

    void getUsage(String cadena, String cteId, String fechaInicial, String fechaFinal, OnGetDailyListener listener);

    void onDestroy();

    interface OnGetDailyListener {
        void onSuccess(List<ObjDaily> report);

        void onFail(String msg, int code);
    }
}
