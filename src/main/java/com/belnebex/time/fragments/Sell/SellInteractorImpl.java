/*
 * Runs a balance-paid sale off the main thread and turns the socket reply into a message. RVenta
 * wraps Conexion in an Observable on a new thread and delivers the result on the main thread,
 * either to onSuccess or as a fixed error text to onMessage. onDestroy cancels the subscription.
 */
package com.belnebex.time.fragments.Sell;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Socket.socket;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SellInteractorImpl extends Fragment implements SellInteractor {
    private Subscription sellSubscription;

    public SellInteractorImpl() {

    }

    @Override
    public void RVenta(ObjSell objSell, onCheckSellListener listener) {
        sellSubscription = sell(objSell).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> listener.onSuccess(result),
                        error -> listener.onMessage("Ocurrió un error", 4000));
    }

    private Observable<String> sell(ObjSell objSell) {
        return Observable.unsafeCreate(sub -> {
            try {
                sub.onNext(Conexion(objSell));
                sub.onCompleted();
            } catch (Exception e) {
                sub.onError(e);
            } finally {
                sub.unsubscribe();
            }
        });
    }

    /**
     * The reply is pipe-separated. Field 0 is a code and field 1 the text returned when the code
     * isn't "00"; field 2 is the transaction number shown on success, so "00|OK|123" gives
     * "Recarga exitosa\nNo. Transacción: 123". Any failure, including a reply with too few fields,
     * is rethrown so the Observable reports an error.
     */
    public String Conexion(ObjSell objSell) {
        String resultado = "";
        try {
            String bit = new socket().conexion(objSell, socket.Type.Venta);
            String[] arrbit = bit.split("\\|");
            resultado = arrbit[1];
            if (arrbit[0].equals("00")) {
                resultado = "Recarga exitosa\nNo. Transacción: " + arrbit[2];
            }
        } catch (Exception e) {
            Log.d("Name: ", e.toString());
            throw new RuntimeException(e);
        }
        return resultado;
    }

    @Override
    public void onDestroy() {
        // Keeps results from arriving after the screen is gone.
        if (sellSubscription != null) sellSubscription.unsubscribe();
        super.onDestroy();
    }
}
