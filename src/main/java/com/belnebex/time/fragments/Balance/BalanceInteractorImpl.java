/*
 * Runs a balance query over the app's socket connection and hands the text to an
 * onCheckBalanceListener. EncontrarBalance subscribes to getBalance on a new thread and delivers
 * on the main thread. Conexion makes the blocking socket call and builds the message, and
 * onDestroy unsubscribes so that no callback reaches a destroyed view.
 */
package com.belnebex.time.fragments.Balance;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjBalance;
import com.belnebex.time.Socket.socket;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BalanceInteractorImpl extends Fragment implements BalanceInteractor {
    private Subscription balanceSubscription;

    @Override
    public void EncontrarBalance(ObjBalance objBalance, onCheckBalanceListener listener) {
        balanceSubscription = getBalance(objBalance)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onMessage("Ocurrió un error", 4000));
    }

    private Observable<String> getBalance(ObjBalance objBalance) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                final String saldo = Conexion(objBalance);
                subscriber.onNext(saldo);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    /**
     * Returns the user-facing text. Any failure, including a malformed reply, is logged and thrown
     * again, so the listener shows the error.
     */
    public String Conexion(ObjBalance objBalance) {
        String respuesta;
        String mensajeRespuesta = "";
        try {
            socket objConexion = new socket();
            respuesta = objConexion.conexion(objBalance, socket.Type.ConsultarSaldo);
            String[] split = respuesta.split("\\|");
            // The reply is pipe-separated: code 00 means success and the third field is the
            // amount; otherwise the second field is the server message. For example, 00|OK|150.50
            // gives Tu saldo es de: $150.5, and 05|Sin fondos gives Sin fondos.
            mensajeRespuesta = split[0].equals("00") ? "Tu saldo es de: $" + Double.parseDouble(split[2]) : split[1];
        } catch (Exception ex) {
            Log.d("Name: ", ex.toString());
            throw new RuntimeException(ex);
        }
        return mensajeRespuesta;
    }

    @Override
    public void onDestroy() {
        if (this.balanceSubscription != null)
            this.balanceSubscription.unsubscribe();
        super.onDestroy();
    }
}
