/*
 * Sends a consult request and turns the reply into a message for the user. Conexion sends the
 * ObjConsulta through socket and parses the pipe-separated reply. getConsult wraps Conexion in an
 * Observable, and RealizarConsulta runs it on a new thread and passes the result or the failure to
 * the listener on the main thread. The subscription is kept so onDestroy can cancel it.
 */
package com.belnebex.time.fragments.Consult;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjConsulta;
import com.belnebex.time.Socket.socket;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConsultInteractorImpl extends Fragment implements ConsultInteractor {

    private Subscription consultSubscription;

    @Override
    public void RealizarConsulta(ObjConsulta dato, ConsultInteractor.onCheckConsultListener listener){
        // Any failure reaches the listener only as a fixed message shown for 4000 ms; the
        // exception itself is not passed on.
        consultSubscription = getConsult(dato)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        listener::onSuccess,
                        throwable -> listener.onMessage("Ocurrió un error",4000)
                );
    }

    private Observable<String> getConsult(ObjConsulta Dconsulta) {
        // Emits exactly one value and completes, or errors; the unsubscribe in finally ends the
        // subscription in either case.
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(Conexion(Dconsulta));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    public String Conexion(ObjConsulta consulta)
    {
        String codigo = "";
        String trx = "";
        String fecha = "";
        String msg = "";
        double monto = 0;

        try{
            socket sock = new socket();
            String cadena = sock.conexion(consulta, socket.Type.Consulta);

            // The reply reads code|message and, when it has more than four fields, also
            // transaction|amount|date. For example, "00|msg|123|1500|d" gives monto 1500 / 100 =
            // 15.0. A reply with fewer than two fields throws on the index and ends up in the
            // catch below.
            String[] datos = cadena.split("\\|");
            codigo = datos[0];
            msg = datos[1];

            if(datos.length > 4){
                trx = datos[2];
                monto = Double.parseDouble(datos[3]) / 100;
                fecha = datos[4];
            }
            // For a success code, the transaction, amount and date are appended. With four or
            // fewer fields these stay empty and 0.0. " null" is removed in both branches.
            if(datos[0].equals("00") || codigo.equals("Respuesta a última recarga 00"))
                msg = msg.replace(" null","") + "\nTransacción: " + trx + "\nMonto: " + monto + "\nFecha: " + fecha;
            else
                msg = msg.replace(" null","");
        }
        catch( Exception e ){
            // Rethrowing as a RuntimeException lets getConsult's catch pass the failure to
            // onError.
            Log.d("Name: ", e.toString());
            throw new RuntimeException(e);
        }
        return msg;
    }

    @Override
    public void onDestroy() {
        if (consultSubscription != null)
            consultSubscription.unsubscribe();
        super.onDestroy();
    }

}
