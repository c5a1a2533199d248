/*
 * Declares the data-side contract for the service-payment history: a search over a company, a
 * location and two date strings, and a resend of an email for one reference and date. Each call
 * reports back through its own listener, and onDestroy is a separate hook.
 */
package com.belnebex.time.fragments.ServiceHistory;

import com.belnebex.time.Objects.ObjServices;

import java.util.List;

/**
 * Interactor del historial de pagos de servicios.
 */
public interface ServiceHistoryInteractor {

    void searchHistory(String idempresa, String idLocal, String fi, String ff, OnChangeHistory listener);

    void reSendEmail(String idempresa, String idLocal, String referencia, String fecha, OnReSendEmailListener listener);

    void onDestroy();

    interface OnChangeHistory {
        void onLoadHistorial(List<ObjServices> data);

        void onFail();
    }

    interface OnReSendEmailListener {
        void onMessage(String message);

        void onFail();
    }
}
