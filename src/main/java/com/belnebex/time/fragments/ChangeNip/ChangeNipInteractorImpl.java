/*
 * Sends the NIP change over the app's socket on a new thread and reports the reply to the listener
 * on the main thread. Conexion splits the raw reply on "|", and a first part of "00" means
 * success, which also sets the session expire flag to "N". Any exception during the exchange
 * reaches the listener as a generic error message shown for 4000. The subscription is kept in a
 * field so onDestroy can cancel a pending reply.
 */
package com.belnebex.time.fragments.ChangeNip;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjNip;
import com.belnebex.time.Socket.socket;
import com.belnebex.time.fragments.Singleton.SingletonSession;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeNipInteractorImpl extends Fragment implements ChangeNipInteractor{
    private Subscription changeNipSubscription;

    @Override
    public void RealizarCambio(ObjNip nip, onCheckChangeNipListener chgNip, Context mContext) {
        changeNipSubscription = ChangeNip(nip).subscribeOn(Schedulers.newThread())
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(strings -> { 	//OnNext
                                                   String message = "Cambio de NIP exitoso";
                                                   // A reply like "12|Texto" splits into {"12",
                                                   // "Texto"}, so "Texto" becomes the message, while a
                                                   // reply starting with "00" keeps the fixed success
                                                   // text.
                                                   if(!strings[0].equals("00")) message = strings[1];
                                                   // Only a successful change marks the session as not
                                                   // expired.
                                                   if(strings[0].equals("00")) SingletonSession.getInstance().saveExpire("N", mContext);
                                                   chgNip.onSuccess(message);

                                               }, throwable -> 	// OnError
                                                   chgNip.onMessage("Ocurrió un error", 4000)
                                               );
    }

    /**
     * Wraps the blocking call in an Observable that emits the split reply once and completes, or
     * passes any exception to onError.
     */
    private Observable<String[]> ChangeNip(ObjNip nip) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(Conexion(nip));
                subscriber.onCompleted();
            } catch (Exception exception) {
                subscriber.onError(exception);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    private String[] Conexion(ObjNip nip){
        String[] cadena = {""};

        try{
            cadena = new socket().conexion(nip, socket.Type.CambiarNip).split("\\|");
        }catch (Exception ex){
            Log.d("Name: ", ex.toString());
            // Rethrowing as an unchecked exception lets ChangeNip's catch pass the failure to
            // onError, which shows the generic message.
            throw new RuntimeException(ex);
        }
        return cadena;
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a reply from arriving after the presenter has gone.
        if (changeNipSubscription != null) changeNipSubscription.unsubscribe();
        super.onDestroy();
    }
}
