/*
 * Runs the blocking MetodosFiado detail lookup on an IO thread and returns its RespuestaFiado on
 * the main thread. traerDetalle subscribes to a one-shot Observable and stores the Subscription,
 * which the Fragment onDestroy override cancels.
 */
package com.belnebex.time.fragments.DetalleMovimiento;

import android.support.v4.app.Fragment;

import com.belnebex.time.Objects.RespuestaFiado;
import com.belnebex.time.fragments.Fiado.WSMethods.MetodosFiado;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests a fiado's movements off the main thread. The response goes to onSuccess whatever its
 * code (the view reads it); only a thrown error goes to onMessage.
 */
public class DetalleInteractorImpl extends Fragment implements DetalleInteractor {

    /**
     * Keeps only the last request. A second traerDetalle call replaces it, so onDestroy cancels
     * only the newer one.
     */
    private Subscription detalleSubscription;

    @Override
    public void traerDetalle(String cadena, String fiadoID, String telefono, String cte_id, onDetalleListener listener) {
        detalleSubscription = traerDetalleOb(cadena, fiadoID, telefono, cte_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onMessage(e.getMessage(), 4000));
    }

    private Observable<RespuestaFiado> traerDetalleOb(String cadena, String fiadoID, String telefono, String cte_id) {
        // Each subscription creates a new MetodosFiado and makes one blocking call. It then emits
        // one value and completes, or emits one error if the call throws.
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new MetodosFiado().wsBuscarDetalle(cadena, fiadoID, telefono, cte_id));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The field stays null until traerDetalle first runs, so a fragment destroyed before any
        // request skips the unsubscribe.
        if (detalleSubscription != null) {
            detalleSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
