/*
 * Runs the NIP reset over a socket on a new thread and reports the result on the Android main
 * thread. Reestablecer wraps the blocking Conexion call in an Observable and sends its text to the
 * listener's onSuccess. It turns any error into onMessage with a fixed text and a duration of
 * 4000. The subscription is kept so that onDestroy can cancel it.
 */
package com.belnebex.time.fragments.RestoreNip;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjReestablish;
import com.belnebex.time.Socket.socket;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RestoreNipInteractorImpl extends Fragment implements RestoreNipInteractor{

    private Subscription reestrablishSubscription;

    @Override
    public void Reestablecer(ObjReestablish objReestablish, onCheckReestablishListener listener) {
        // Each call replaces the stored subscription, so onDestroy can cancel only the latest one.
        reestrablishSubscription = reestablishNip(objReestablish)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onMessage("Ocurrió un error", 4000));
    }

    private Observable<String> reestablishNip(ObjReestablish objReestablish) {
        // Each subscription runs Conexion once on the subscribing thread, emits its single string
        // and completes; an exception from the call is passed to onError instead.
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(Conexion(objReestablish));
                subscriber.onCompleted();
            }catch (Exception ex){
                subscriber.onError(ex);
            }finally {
                // Unsubscribes after emitting, whether the call succeeded or failed.
                subscriber.unsubscribe();
            }
        });
    }

    public String Conexion(ObjReestablish objReestablish){
        String respuesta = "";
        try {
            socket conexion = new socket();
            // The reply is pipe-separated. When the first field is "00", the third field is the
            // new NIP; otherwise the second field is the message. A short reply throws, is logged,
            // and is thrown again, so the listener shows the error.
            String[] resultado = conexion.conexion(objReestablish, socket.Type.ReestablecerNIP).split("\\|");
            respuesta =  resultado[0].equals("00") ? "Operación exitosa" + "\n" + "Nuevo NIP: " + resultado[2] : resultado[1];
        } catch (Exception e) {
            Log.d("Name: ", e.toString());
            throw new RuntimeException(e);
        }

        return  respuesta;
    }

    @Override
    public void onDestroy() {
        if (reestrablishSubscription != null) {
            reestrablishSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
