/*
 * Runs the home screen's background work with RxJava and reports back through listener callbacks
 * on the Android main thread. It fetches client information from a remote method, the balance from
 * a socket request, and menu statistics that it reads and writes through DatabaseHandler. Each
 * public method wraps a blocking call in an Observable that emits one value and completes, or
 * passes the exception to onError, and keeps the Subscription in its own field. onDestroy
 * unsubscribes whichever of the four subscriptions were started, so later results are not
 * delivered.
 */
package com.belnebex.time.fragments.Home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.DataBase.DatabaseHandler;
import com.belnebex.time.Objects.ObjBalance;
import com.belnebex.time.Objects.ObjMenu;
import com.belnebex.time.Objects.ObjRespuestaInformacion;
import com.belnebex.time.Socket.socket;
import com.belnebex.time.fragments.Registro.WsMetodosRegistro.MetodosRegistro;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeInteractorImpl extends Fragment implements HomeInteractor {

    private Subscription getStatSubscription;
    private Subscription infoClienteSubscription;
    private Subscription balanceSubscription;
    private Subscription addStatSubscription;

    @Override
    public void getInfoCliente(String cadena, String cteId, final OnListenerInfoCliente listener) {
        // On success the listener also gets the response's own message text; any error is reported
        // with its message and a duration of 6000.
        infoClienteSubscription = obtnerInfo(cadena, cteId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> listener.onSuccesInfoCliente(r, r.getObjRespuesta().getMensaje()), e -> listener.onFailInfoCliente(e.getMessage(), 6000));
    }

    @Override
    public void EncontrarBalance(ObjBalance objBalance, final onCheckBalanceListener listener) {
        // This work runs on a new thread rather than the io pool; every failure, whatever its
        // cause, shows the same fixed message for 4000.
        balanceSubscription = getBalance(objBalance)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onMessage("Ocurrió un error", 4000));
    }

    @Override
    public void getStats(final OnStatsListener listener, Context context) {
        // A failed read calls onFinish without onResult, so the listener gets no list.
        getStatSubscription = statList(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onResult, e -> listener.onFinish());

    }

    @Override
    public void addStat(ObjMenu objMenu, final OnStatsListener listener, Context context) {
        // The string returned by updateMenuStats is discarded; success and failure both end in
        // onFinish.
        addStatSubscription = updateStat(objMenu, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> listener.onFinish(), e -> listener.onFinish());

    }

    private Observable<List<ObjMenu>> statList(Context context) {
        // Emits the stored list once and completes; any exception from opening or reading the
        // database goes to onError instead.
        return Observable.unsafeCreate(subscriber -> {
            try {
                DatabaseHandler dbh = new DatabaseHandler(context);
                List<ObjMenu> list = dbh.getStats();
                subscriber.onNext(list);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                // Unsubscribing in finally ends the subscription after the single emission or the
                // error.
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<String> updateStat(ObjMenu objMenu, Context context) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                DatabaseHandler dbh = new DatabaseHandler(context);
                String result = dbh.updateMenuStats(objMenu);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<String> getBalance(ObjBalance objBalance) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                // Conexion throws on any failure, and that exception lands in onError here.
                subscriber.onNext(Conexion(objBalance));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    public String Conexion(ObjBalance objBalance) {
        String result = "";
        try {

            // The socket reply is split on the pipe character: field 0 is a status, field 1 a
            // message and field 2 the amount.
            String[] arr = new socket().conexion(objBalance, socket.Type.ConsultarSaldo).split("\\|");
            // Status "00" yields a balance text. For example, the reply "00|OK|150" gives "Tu
            // saldo es de: $150.0" because the amount goes through Double.parseDouble. Any other
            // status returns field 1 unchanged.
            result = arr[0].equals("00") ? "Tu saldo es de: $" + Double.parseDouble(arr[2]) : arr[1];
        } catch (Exception e) {
            Log.d("Name: ", e.toString());
            // Rethrowing wraps the cause, so a short reply or an unparsable amount fails the
            // Observable instead of returning the empty default.
            throw new RuntimeException(e);
        }
        return result;
    }



    @Override
    public void onDestroy() {
        // Each field stays null until its method has run, hence the checks.
        if (getStatSubscription != null) {
            getStatSubscription.unsubscribe();
        }
        if (addStatSubscription != null) {
            addStatSubscription.unsubscribe();
        }
        if (infoClienteSubscription != null) {
            infoClienteSubscription.unsubscribe();
        }
        if (balanceSubscription != null) {
            balanceSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private Observable<ObjRespuestaInformacion> obtnerInfo(String cadena, String cteId) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new MetodosRegistro().obtenerInformaciocCliente(cadena, cteId));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }
}
