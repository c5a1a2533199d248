/*
 * Fetches ads off the main thread and reports them to an OnAdListener. getAd wraps the blocking
 * SOAP call from WsMethodAd in an Observable, and publicidad runs it on the io scheduler and
 * delivers on the main thread. onDestroy unsubscribes the stored Subscription so that no callback
 * arrives afterwards.
 */
package com.belnebex.time.fragments.Ad;

import android.support.v4.app.Fragment;

import com.belnebex.time.WebService.WsAdResponse;
import com.belnebex.time.fragments.Ad.WsMethod.WsMethodAd;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdInteractorImpl extends Fragment implements AdInteractor {

    private Subscription adSubscriber;


    @Override
    public void publicidad(String cadena, OnAdListener listener) {
        adSubscriber = getAd(cadena)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only id 0 counts as success; the negative ids WsMethodAd sets on errors, a
                    // null response and any thrown error all end in onNotAvailable.
                    if (response != null && response.getIdResponse()==0) {
                        listener.onAdSuccess(response.getAdList());
                    } else {
                        listener.onNotAvailable();
                    }
                }, e -> listener.onNotAvailable());
    }

    private Observable<WsAdResponse> getAd(String cadena) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new WsMethodAd().WsPublicidad(cadena));
                subscriber.onCompleted();
            } catch (Exception e) {

                subscriber.onError(e);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (adSubscriber != null) {
            adSubscriber.unsubscribe();
        }
        super.onDestroy();
    }
}
