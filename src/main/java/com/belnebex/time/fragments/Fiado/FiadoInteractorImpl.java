/*
 * Runs each MetodosFiado web call on an IO thread and delivers its answer to the matching listener
 * on the main thread. Each public method wraps its blocking call in a one-shot Observable,
 * subscribes to it and stores the Subscription in its own field. This lets the four calls be in
 * flight together, and onDestroy cancels each one. A thrown exception reaches the listener's
 * onMessage with code -3.
 */
package com.belnebex.time.fragments.Fiado;

import android.support.v4.app.Fragment;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.Objects.RespuestaFiado;
import com.belnebex.time.fragments.Fiado.WSMethods.MetodosFiado;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the MetodosFiado calls off the main thread. Lookups and lists go to the view whatever their
 * code; a movement or amount with a code other than 0 goes to onMessage.
 */
public class FiadoInteractorImpl extends Fragment implements FiadoInteractor {

    /**
     * One field per call type. Repeating a call of the same type replaces its field, so only the
     * newest request of that type can be cancelled.
     */
    private Subscription buscarSubscription;
    private Subscription listaSubscription;
    private Subscription transSubscription;
    private Subscription montoSubscription;

    @Override
    public void buscarTel(String cadena, String telefono, String cteId, onFiltroConsultListener listener) {
        // subscribeOn moves the blocking call off the main thread and observeOn brings the
        // callbacks back to it, so listeners may update views directly.
        buscarSubscription = buscarTelOb(cadena, telefono, cteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onMessage(e.getMessage(), -3));
    }

    @Override
    public void llenarLista(String cadena, String telefono, String cteId, onLlenarListaListener listener) {
        listaSubscription = llenarListaOb(cadena, telefono, cteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccessLista, e -> listener.onMessage(e.getMessage(), -3));
    }

    @Override
    public void enviarTransaccion(String cadena, String cteId, Fiado objFiado, onEnviarTransListener listener) {
        transSubscription = enviarTransOb(cadena, cteId, objFiado)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respuesta -> {
                    // For example, a response with code 0 and message M calls onSuccessTrans(M),
                    // while code 2 with message M calls onMessage(M, 2).
                    if (respuesta.getIdRespuesta() == 0) {
                        listener.onSuccessTrans(respuesta.getMensaje());
                    } else {
                        // The server's own code is passed through unchanged, while a thrown
                        // exception always uses -3.
                        listener.onMessage(respuesta.getMensaje(), respuesta.getIdRespuesta());
                    }
                }, e -> listener.onMessage(e.getMessage(), -3));
    }

    @Override
    public void traerMontoDeber(String cadena, String telefono, onTraerMonto listener) {
        montoSubscription = traerMontoOb(cadena, telefono)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respuesta -> {
                    // On code 0 the message holds the amount owed.
                    if (respuesta.getIdRespuesta() == 0) {
                        listener.onSuccessMonto(respuesta.getMensaje());
                    } else {
                        listener.onMessage(respuesta.getMensaje(), respuesta.getIdRespuesta());
                    }
                }, e -> listener.onMessage(e.getMessage(), -3));
    }

    private Observable<RespuestaFiado> buscarTelOb(String cadena, String telefono, String cteId) {
        // unsafeCreate does not wrap the subscriber, so this lambda alone emits one onNext and
        // then onCompleted, or onError if the call throws. It builds a new MetodosFiado for each
        // subscription.
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new MetodosFiado().wsBuscarTel(cadena, telefono, cteId));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                // Unsubscribes whichever way the call ended, once its single value or error has
                // been emitted.
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<RespuestaFiado> llenarListaOb(String cadena, String telefono, String cteId) {
        // Same one-shot shape as buscarTelOb, differing only in the web method it calls.
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new MetodosFiado().wsLlenarLista(cadena, telefono, cteId));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<Respuesta> enviarTransOb(String cadena, String cteId, Fiado objFiado) {
        // Sends the Fiado record itself; enviarTransaccion then decides success from the Respuesta
        // code.
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new MetodosFiado().wsEnviarTrans(cadena, cteId, objFiado));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<Respuesta> traerMontoOb(String cadena, String telefono) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new MetodosFiado().wsTraerMonto(cadena, telefono));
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
        // Each field stays null until its call first runs, so each unsubscribe is guarded before
        // super.onDestroy.
        if (buscarSubscription != null) {
            buscarSubscription.unsubscribe();
        }
        if (listaSubscription != null) {
            listaSubscription.unsubscribe();
        }
        if (transSubscription != null) {
            transSubscription.unsubscribe();
        }
        if (montoSubscription != null) {
            montoSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
