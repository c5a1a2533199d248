/*
 * Runs the two web service calls, history lookup and email resend, off the main thread and reports
 * each outcome to a listener on the main thread. Each call is wrapped in an Observable that makes
 * one blocking WsHistoryMethods request, emits the result and completes, or reports the exception
 * as an error. It is subscribed on the io scheduler and observed on the Android main thread. The
 * returned subscriptions are kept so that onDestroy can cancel requests still in flight.
 */
package com.belnebex.time.fragments.ServiceHistory;

import android.support.v4.app.Fragment;

import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;
import com.belnebex.time.fragments.ServiceHistory.WsMethods.WsHistoryMethods;
import com.belnebex.time.fragments.ServiceHistory.WsMethods.WsHistoryObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceHistoryInteractorImpl extends Fragment implements ServiceHistoryInteractor {

    private Subscription historySubscription;
    private Subscription reSendEmailSubscription;

    /**
     * Reassigning historySubscription means onDestroy can only cancel the latest history request.
     */
    @Override
    public void searchHistory(final String idempresa, final String idLocal, final String fi, final String ff,  final OnChangeHistory listener) {
        historySubscription = loadHistorial(idempresa, idLocal, fi, ff)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objects -> {

                    // An idRespuesta of 0 passes the service list on; any other code, and any
                    // thrown error, ends in onFail.
                    if(objects.getIdRespuesta() == 0){
                        listener.onLoadHistorial(objects.getObjServicesList());
                    }else{
                        listener.onFail();
                    }

                }, throwable -> listener.onFail());

    }

    @Override
    public void reSendEmail( final String idempresa, final String idLocal, final String referencia, final String fecha, final OnReSendEmailListener listener) {
        reSendEmailSubscription = reSendEmailOb( idempresa, idLocal, referencia, fecha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respuesta -> {

                    // The resend response's message is passed on whatever its result code is; only
                    // a thrown error goes to onFail.
                    listener.onMessage(respuesta.getMensaje());

                }, throwable -> listener.onFail());

    }


    /**
     * Emits exactly one WsHistoryObject and completes, or emits only an error if loadHistory
     * throws. The finally block unsubscribes the subscriber after either outcome.
     */
    private Observable<WsHistoryObject> loadHistorial(final String idempresa, final String idLocal, final String fi, final String ff) {
        return Observable.unsafeCreate(subscriber -> {
            try {

                subscriber.onNext(new WsHistoryMethods().loadHistory(idempresa, idLocal, fi, ff));
                subscriber.onCompleted();

            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }

        });
    }

    /**
     * Same pattern as loadHistorial for the resend request: one Respuesta, then completion, or a
     * single error.
     */
    private Observable<Respuesta> reSendEmailOb(final String idempresa, final String idLocal, final String referencia , final String fecha ) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new WsHistoryMethods().resendEmail(idempresa, idLocal ,referencia, fecha));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    /**
     * Unsubscribing stops results from reaching the listener; it does not undo a request that has
     * already been sent.
     */
    @Override
    public void onDestroy() {

        if (historySubscription != null) {
            historySubscription.unsubscribe();
        }
        if (reSendEmailSubscription != null) {
            reSendEmailSubscription.unsubscribe();
        }

        super.onDestroy();
    }

}
