/*
 * Runs the report web call once per request. The blocking WsOxxoReports call executes on an Rx io
 * thread, and its response is delivered on the Android main thread. A response code of 0 passes
 * the list to the listener; any other code, or any exception, becomes onFail. The latest
 * subscription is kept so onDestroy can stop delivery.
 */
package com.belnebex.time.fragments.OxxoReport;

import android.support.v4.app.Fragment;

import com.belnebex.time.fragments.OxxoReport.WsMethods.WsOxxoReportMethods;
import com.belnebex.time.fragments.OxxoReport.WsMethods.WsOxxoReportResponse;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the OXXO report for one cadena and cteId and reports the outcome to a listener.
 */
public class OxxoReportInteractorImpl extends Fragment implements OxxoReportInteractor {

    /**
     * Only the latest request is kept; each getOxxoReport call overwrites it.
     */
    private Subscription reportSubscription;


    @Override
    public void getOxxoReport(String cadena, String cteId, final OnGetOxxoReportListener listener) {
        reportSubscription = getReportOb(cadena,cteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(oxxoResponse -> {
                    // Any nonzero code sends a fixed message with duration 6000, while a thrown
                    // exception forwards its own message with 4000.
                    if (oxxoResponse.getIdRespuesta() == 0) {
                        listener.onSuccess(oxxoResponse.getObjOxxoReportList());
                    } else {
                        listener.onFail("Funcionalidad no disponible en estos momentos. ", 6000);
                    }
                }, e -> listener.onFail(e.getMessage(), 4000));
    }

    private Observable<WsOxxoReportResponse> getReportOb(String cadena, String cteId) {
        // The subscriber gets exactly one onNext followed by onCompleted, or onError if the call
        // throws. The call runs on whichever thread subscribes, which here is the io scheduler.
        return Observable.unsafeCreate(layerSuscriber -> {
            try {
                layerSuscriber.onNext(new WsOxxoReportMethods().WsOxxoReports(cadena,cteId));
                layerSuscriber.onCompleted();

            } catch (Exception error) {
                layerSuscriber.onError(error);
            } finally {
                // Unsubscribing in finally ends the subscriber after either outcome.
                layerSuscriber.unsubscribe();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (reportSubscription != null) reportSubscription.unsubscribe();
        super.onDestroy();
    }
}
