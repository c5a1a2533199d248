/*
 * Runs the two data requests off the UI thread and delivers their results to presenter listeners
 * on the main thread. getProducto and VentaDatos each wrap a blocking call in an Observable that
 * emits once: the first calls the product-list web service, and the second sends the sale over a
 * socket through Conexion. Each Observable is subscribed on a new thread and observed on the main
 * thread. A value goes to onSuccess, and any error goes to onMessage with a fixed text and a 4000
 * duration. Both calls store their Subscription in the one dataSubscription field, which onDestroy
 * unsubscribes.
 */
package com.belnebex.time.fragments.Data;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Socket.socket;
import com.belnebex.time.fragments.CreditCard.Objects.RespuestaProducto;
import com.belnebex.time.fragments.Data.WsMethods.WsDataMethods;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataInteractorImpl extends Fragment implements DataInteractor
{
    /**
     * Holds only the latest call's subscription: starting a second call replaces the reference, so
     * onDestroy cancels just that later one.
     */
    private Subscription dataSubscription;

    @Override
    public void getProducto(String cadena, String cte_id, int tipoProducto, final onTipoProductoListener listener)
    {
        dataSubscription = getProducto(cadena,cte_id, tipoProducto)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        listener::onSuccess,
                        throwable-> listener.onMessage("Ocurrió un error",4000));
    }

    @Override
    public void VentaDatos(ObjSell obj, final onCheckDataListener listener)
    {
        dataSubscription = SellDataPackage(obj)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        listener::onSuccess,
                        throwable-> listener.onMessage("Ocurrió un error",4000));
    }

    private Observable<RespuestaProducto> getProducto(final String cadena, final String cte_id, final int tipoProducto)
    {
        // The Observable emits one value and then completes, or it emits the error instead. The
        // finally block unsubscribes after either path.
        return Observable.unsafeCreate(subscriber->
        {
            try
            {
                subscriber.onNext(new WsDataMethods().WsListasProductos(cadena,cte_id,tipoProducto));
                subscriber.onCompleted();
            } catch (Exception e) { subscriber.onError(e); }
            finally { subscriber.unsubscribe(); }
        });
    }

    private Observable<String> SellDataPackage(final ObjSell obj)
    {
        return Observable.unsafeCreate(subscriber ->
        {
            try
            {
                // Conexion rethrows any failure as a RuntimeException, which the catch here sends
                // to onError. A malformed reply therefore ends in the listener's onMessage.
                subscriber.onNext(Conexion(obj));
                subscriber.onCompleted();
            }catch (Exception e){ subscriber.onError(e); }
            finally { subscriber.unsubscribe(); }
        });
    }

    /**
     * Returns the second '|'-separated field of the socket reply; "0|OK|x" yields "OK". Any
     * exception, including a reply with no '|', is logged and thrown again, so the caller's
     * onError runs.
     */
    public String Conexion(final ObjSell obj)
    {
        String respuesta="";
        try {
            String msn = new socket().conexion(obj, socket.Type.VentaPaquete);
            String datos[] = msn.split("\\|");
            respuesta=datos[1];
        }catch (Exception e){ Log.d("Name: ", e.toString()); throw new RuntimeException(e); }
        return respuesta;
    }

    /**
     * The presenter calls this directly when it is torn down. Unsubscribing stops a pending result
     * from being delivered, and the null check covers a teardown that happens before any request
     * was made.
     */
    @Override
    public void onDestroy() { if (dataSubscription != null) dataSubscription.unsubscribe(); super.onDestroy(); }
}
