/*
 * Fetches daily usage on an IO thread and hands the result to OnGetDailyListener on the main
 * thread. getUsage wraps the blocking WsDailyMethods call in a one-shot Observable, subscribes to
 * it and keeps the Subscription. Extending Fragment gives the class the onDestroy hook, where a
 * request still in flight is cancelled.
 */
package com.belnebex.time.fragments.DailyUsage;

import android.support.v4.app.Fragment;

import com.belnebex.time.fragments.DailyUsage.WsMethods.WsDailyMethods;
import com.belnebex.time.fragments.DailyUsage.WsMethods.WsDailyResponse;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Consulta el consumo diario fuera del hilo principal.
 */
public class DailyInteractorImpl extends Fragment implements DailyInteractor {

    /**
     * Holds only the latest request. Calling getUsage again replaces it, so onDestroy cancels only
     * the newest one.
     */
    private Subscription dailySubscription;

    /**
     * Code 0 delivers the totals. Any other code passes the response's message and code, and an
     * exception passes its own message with -3.
     */
    @Override
    public void getUsage(String cadena, String cteId, String fechaInicial, String fechaFinal, OnGetDailyListener listener) {
        // Work runs on Schedulers.io and results return on the main thread, so listener callbacks
        // may touch views.
        dailySubscription = getUsageOb(cadena, cteId, fechaInicial, fechaFinal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getIdRespuesta() == 0) {
                        listener.onSuccess(response.getObjReportList());
                    } else {
                        listener.onFail(response.getMensaje(), response.getIdRespuesta());
                    }
                }, throwable -> listener.onFail(throwable.getMessage(), -3));
    }

    private Observable<WsDailyResponse> getUsageOb(String cadena, String cteId, String fechaInicial, String fechaFinal) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new WsDailyMethods().DailyUsage(cadena, cteId, fechaInicial, fechaFinal));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                // Runs after either onCompleted or onError, so the subscriber is released once its
                // single value or error has been emitted.
                subscriber.unsubscribe();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (dailySubscription != null) {
            dailySubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
