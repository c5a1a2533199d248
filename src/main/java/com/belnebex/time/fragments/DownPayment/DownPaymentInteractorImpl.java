/*
 * Runs the reference request to the web service off the main thread and reports the outcome to a
 * listener on the main thread. getReference subscribes to generateReferenceWs, which calls
 * WsDownPaymentMethods.GenerateReference at subscription. An idResponse of 0 yields onSuccess with
 * the ObjOxxoPay; any other value, or a thrown exception, yields onFail with a message. The latest
 * subscription is kept so that onDestroy can cancel it.
 */
package com.belnebex.time.fragments.DownPayment;

import android.support.v4.app.Fragment;

import com.belnebex.time.fragments.DownPayment.Object.ObjDownPayment;
import com.belnebex.time.fragments.DownPayment.WsMethods.WsDownPaymentMethods;
import com.belnebex.time.fragments.DownPayment.WsMethods.WsOxxoResponse;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownPaymentInteractorImpl extends Fragment implements DownPaymentInteractor {
    private Subscription downPaymentSubscription;



    @Override
    public void getReference(String id, ObjDownPayment request, OnGenerateReferenceListener downPaymentListener) {
        Observable<WsOxxoResponse> observable = this.generateReferenceWs(id, request);
        // Each call overwrites the stored subscription, so onDestroy cancels only the most recent
        // request.
        this.downPaymentSubscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downPaymentResponse -> {
                            if (downPaymentResponse.getIdResponse() == 0) {
                                downPaymentListener.onSuccess(downPaymentResponse.getObjOxxoPay());
                                return;
                            } else if(downPaymentResponse.getMessage().contains("Null")){
                                downPaymentResponse.setMessage("Ocurrió un error al generar el deposito.");
                            }
                            // El mensaje del servicio se muestra en los demás casos
                            downPaymentListener.onFail(downPaymentResponse.getMessage());
                        },
                        error -> downPaymentListener.onFail(error.getMessage()));
    }

    private Observable<WsOxxoResponse> generateReferenceWs(final String id, final ObjDownPayment request) {
        // The body runs on each subscription; with getReference's subscribeOn(Schedulers.io()) the
        // blocking web call stays off the main thread.
        return Observable.unsafeCreate(subscriber -> {
            try{
                WsDownPaymentMethods wsDownPaymentMethods = new WsDownPaymentMethods();
                WsOxxoResponse response = wsDownPaymentMethods.GenerateReference(id, request);
                subscriber.onNext(response);
                subscriber.onCompleted();
            }catch (Exception ex){
                subscriber.onError(ex);
            }finally {
                subscriber.unsubscribe();
            }
        });
    }


    @Override
    public void onDestroy() {
        if (this.downPaymentSubscription != null) {
            this.downPaymentSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
