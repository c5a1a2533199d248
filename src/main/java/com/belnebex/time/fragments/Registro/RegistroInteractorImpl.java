/*
 * Runs each registration request as a one-shot RxJava Observable. The Observable makes a new
 * MetodosRegistro call on the io scheduler and hands the result to the given listener on the
 * Android main thread. Three private factories build these Observables: one for client
 * information, one for catalog answers (RespuestaIdentificador) and one for Respuesta answers.
 * Each emits one value and completes, or turns a thrown exception into an error. Every request
 * keeps its Subscription in a field of its own, and onDestroy unsubscribes whichever fields are
 * set.
 */
package com.belnebex.time.fragments.Registro;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.Cliente;
import com.belnebex.time.Objects.ObjInfoCliente;
import com.belnebex.time.Objects.ObjNuevaTienda;
import com.belnebex.time.Objects.ObjRespuestaInformacion;
import com.belnebex.time.Objects.RespuestaIdentificador;
import com.belnebex.time.fragments.Registro.WsMetodosRegistro.MetodosRegistro;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs each MetodosRegistro call off the main thread and reports to the listener on it.
 */
public class RegistroInteractorImpl extends Fragment implements RegistroInteractor {

    /**
     * Each field holds the latest subscription of one request. Calling the same method again
     * overwrites it, so onDestroy cancels only the newest subscription of each request.
     */
    private Subscription infoSubscription;
    private Subscription comercioSubscription;
    private Subscription diasSubscription;
    private Subscription estadoSubscription;
    private Subscription tipoCalleSubscription;
    private Subscription municipioSubscription;
    private Subscription postalSubscription;
    private Subscription guardarSubscription;
    private Subscription altaSubscription;
    private Subscription tiendaSubscription;

    /**
     * Code 0 delivers the client's information; any other code goes to onFailInfoCliente with the
     * response's message.
     */
    @Override
    public void getInfoCliente(String cadena, String cteId, onInfoClienteListener listener) {
        // Example: idRespuesta 0 gives onSuccessInfoCliente(r, mensaje), and idRespuesta 5 gives
        // onFailInfoCliente(mensaje, 5). An exception in the call reaches the error lambda, which
        // reports its message with status -3.
        infoSubscription = infoClienteOb(cadena, cteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (r.getObjRespuesta().getIdRespuesta() == 0) {
                        listener.onSuccessInfoCliente(r, r.getObjRespuesta().getMensaje());
                    } else {
                        listener.onFailInfoCliente(r.getObjRespuesta().getMensaje(), r.getObjRespuesta().getIdRespuesta());
                    }
                }, e -> listener.onFailInfoCliente(e.getMessage(), -3));
    }

    @Override
    public void getComercio(onComercioListener listener) {
        // An exception is only logged under the tag "Registro - comercio", and the listener gets
        // no callback. The "" + prefix turns a null exception message into the text "null", so
        // Log.e gets a non-null string.
        comercioSubscription = catalogoOb(() -> new MetodosRegistro().obtenerComercio())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccessComercio, e -> Log.e("Registro - comercio", "" + e.getMessage()));
    }

    @Override
    public void getDias(onDiasListener listener) {
        // Same pattern as getComercio. An error is only logged and the listener hears nothing.
        diasSubscription = catalogoOb(() -> new MetodosRegistro().obtenerDias())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccessDias, e -> Log.e("Registro - dias", "" + e.getMessage()));
    }

    @Override
    public void getEstado(onEstadoListener listener) {
        // Same pattern as getComercio, fetching the states list.
        estadoSubscription = catalogoOb(() -> new MetodosRegistro().obtenerEstados())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccessEstado, e -> Log.e("Registro - estado", "" + e.getMessage()));
    }

    @Override
    public void getTipoCalle(onTipoCalleListener listener) {
        // Same pattern as getComercio, fetching the street types.
        tipoCalleSubscription = catalogoOb(() -> new MetodosRegistro().obtenerTipoCalle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccessTipoCalle, e -> Log.e("Registro - tipo calle", "" + e.getMessage()));
    }

    @Override
    public void getMunicipio(String idEstado, onMunicipioListener listener) {
        // idEstado is captured by the lambda and is used only when the io thread runs the call.
        municipioSubscription = catalogoOb(() -> new MetodosRegistro().obtenerMunicipio(idEstado))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccessMunicipio, e -> Log.e("Registro - municipio", "" + e.getMessage()));
    }

    @Override
    public void getPostal(String idEstado, String idMunicipio, onPostalListener listener) {
        // Both ids are captured and passed together to obtenerPostal.
        postalSubscription = catalogoOb(() -> new MetodosRegistro().obtenerPostal(idEstado, idMunicipio))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccessPostal, e -> Log.e("Registro - postal", "" + e.getMessage()));
    }

    /**
     * The response goes to onSuccessGuardarCliente whatever its code; the view reads it.
     */
    @Override
    public void guardaClienteMobiltime(Cliente cliente, onGuardarClienteListener listener) {
        // An exception becomes onFailGuardarCliente with the exception's message and status -3.
        guardarSubscription = respuestaOb(() -> new MetodosRegistro().guardarCliente(cliente))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccessGuardarCliente, e -> listener.onFailGuardarCliente(e.getMessage(), -3));
    }

    /**
     * The response goes to onSuccessAltaCliente whatever its code; the view reads it.
     */
    @Override
    public void altaClienteLight(ObjInfoCliente infoCliente, onAltaClienteListener listener) {
        // An exception gives onFailAltaCliente with status -3, the same as the other save calls.
        altaSubscription = respuestaOb(() -> new MetodosRegistro().altaCliente(infoCliente))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccessAltaCliente, e -> listener.onFailAltaCliente(e.getMessage(), -3));
    }

    /**
     * Code 0 goes to onSuccessNuevaTienda; any other code to onFailNuevaTienda with the
     * response's message.
     */
    @Override
    public void nuevaTiendaLight(ObjNuevaTienda nuevaTienda, onNuevaTiendaListener listener) {
        // Example: idRespuesta 0 reaches onSuccessNuevaTienda, and idRespuesta 2 reaches
        // onFailNuevaTienda(mensaje, 2). A thrown exception gives status -3.
        tiendaSubscription = respuestaOb(() -> new MetodosRegistro().nuevaTienda(nuevaTienda))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respuesta -> {
                    if (respuesta.getIdRespuesta() == 0) {
                        listener.onSuccessNuevaTienda(respuesta);
                    } else {
                        listener.onFailNuevaTienda(respuesta.getMensaje(), respuesta.getIdRespuesta());
                    }
                }, e -> listener.onFailNuevaTienda(e.getMessage(), -3));
    }

    /**
     * The Observable is cold: the web call runs again on each subscription, on the thread chosen
     * by subscribeOn. Nothing is sent until subscribe is called.
     */
    private Observable<ObjRespuestaInformacion> infoClienteOb(String cadena, String cteId) {
        // Emits exactly one value and then completes, or emits one error. The finally block
        // unsubscribes in both cases, ending the chain once the single answer is out.
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(new MetodosRegistro().obtenerInformaciocCliente(cadena, cteId));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    /**
     * Func0 delays the MetodosRegistro call so that it runs inside the subscription, not when the
     * Observable is built. The caller's lambda chooses which catalog is fetched.
     */
    private Observable<RespuestaIdentificador> catalogoOb(Func0<RespuestaIdentificador> llamada) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(llamada.call());
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    /**
     * Same shape as catalogoOb, but for calls that answer with a Respuesta.
     */
    private Observable<Respuesta> respuestaOb(Func0<Respuesta> llamada) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(llamada.call());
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
        // Gathers the ten fields into one array so each one can be checked. A request that was
        // never made leaves its field null and is skipped.
        Subscription[] subscriptions = {infoSubscription, comercioSubscription, diasSubscription,
                estadoSubscription, tipoCalleSubscription, municipioSubscription, postalSubscription,
                guardarSubscription, altaSubscription, tiendaSubscription};
        for (Subscription subscription : subscriptions) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
        // super.onDestroy is called after the unsubscribes, as Fragment requires this call from
        // any override.
        super.onDestroy();
    }
}
