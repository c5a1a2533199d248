/*
 * Runs the login request and the client-type lookup on a new thread with RxJava 1 and delivers
 * each result to a listener on the Android main thread. For login, Conexion sends the login object
 * over a socket and splits the reply on '|' into a String array. For the client type, the client
 * ID is split into a two-character prefix and the rest, and ServiceMethods looks up the type. Each
 * call stores its Subscription so onDestroy can cancel it. onDestroy unsubscribes both fields
 * without a null check, so both login and getClienttype must have run before it.
 */
package com.belnebex.time.fragments.Login;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjLogin;
import com.belnebex.time.Socket.socket;
import com.belnebex.time.fragments.SellService.WsMethods.ServiceMethods;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginInteractorImpl extends Fragment implements LoginInteractor {

    private Subscription loginSubscription;
    private Subscription clientTypeSubscription;

    @Override
    public void login(final ObjLogin objLogin, final onLoginListener listener) {

        // Any error reaches the listener only as the fixed text "Ocurrió un error"; the
        // throwable's details are dropped.
        loginSubscription = getLogin(objLogin)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess,
                        throwable -> listener.onFail("Ocurrió un error"));

    }

    @Override
    public void getClienttype(final ObjLogin objLogin, final onGetClientTypeListener listener) {

        clientTypeSubscription = getClient(objLogin)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess,
                        throwable -> listener.onFail("Ocurrió un error"));

    }

    /**
     * Emits one value and completes, or emits only an error; the finally block unsubscribes in
     * both cases.
     */
    private Observable<String[]> getLogin(final ObjLogin objLogin) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(Conexion(objLogin));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    /**
     * The pipe is escaped because split takes a regex, where a bare | means alternation; a reply
     * "a|b|c" becomes ["a","b","c"].
     */
    public String[] Conexion(ObjLogin objLogin) {
        socket connection;
        String[] connAux = {""};
        try {
            connection = new socket();
            connAux = connection.conexion(objLogin, socket.Type.Login).split("\\|");
        } catch (Exception e) {
            Log.d("Name: ", e.toString());
            // Rethrown unchecked so the Observable in getLogin catches it and routes it to
            // onError.
            throw new RuntimeException(e);
        }
        return connAux;
    }

    private Observable<String> getClient(final ObjLogin objLogin) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                // For a client ID "AB123", numCadena is "AB" and cte_id is "123"; an ID shorter
                // than two characters throws here and becomes onError.
                String numCadena = objLogin.getClienteID().substring(0, 2);
                String cte_id = objLogin.getClienteID().substring(2);
                subscriber.onNext(new ServiceMethods().clientType(numCadena, cte_id).getAuxMessage());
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
        loginSubscription.unsubscribe();
        clientTypeSubscription.unsubscribe();
        super.onDestroy();
    }

}
