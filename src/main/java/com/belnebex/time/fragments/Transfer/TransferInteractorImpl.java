package com.belnebex.time.fragments.Transfer;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjTransfer;
import com.belnebex.time.Socket.socket;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferInteractorImpl extends Fragment implements TransferInteractor {
    private Subscription transferSubscription;

    @Override
    public void RealizarTransferencia(ObjTransfer data, final onCheckTransferListener listener) {
        // The socket call runs on a new thread; results come back on the main thread so the
        // listener can update views. Any error becomes a generic 4-second message.
        this.transferSubscription = setTransfer(data).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(listener::onSuccess,
                        throwable -> listener.onMessage("Ocurrió un error", 4000));
    }

    private Observable<String> setTransfer(final ObjTransfer data) {
        // Emits exactly one result and then completes. An exception is passed to onError, and the
        // subscriber is always unsubscribed afterwards.
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(Conexion(data));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    /**
     * The reply is split on "|": a first field of "00" gives "Traspaso exitoso", and otherwise the
     * second field is shown, so "XX|text" yields "text". Any failure, including a reply with no
     * "|", is logged and thrown again, so the listener shows the error.
     */
    public String Conexion(ObjTransfer data) {
        String dVuelta = "";
        try {
            socket leer = new socket();
            final String resultado = leer.conexion(data, socket.Type.Transferir);
            String[] arrResultado = resultado.split("\\|");
            dVuelta = arrResultado[0].equals("00") ? "Traspaso exitoso" : arrResultado[1];
        } catch (Exception e) {
            Log.d("Name: ",e.toString());
            throw new RuntimeException(e);
        }
        return dVuelta;
    }

    @Override
    public void onDestroy() {
        if (transferSubscription != null) {
            transferSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
