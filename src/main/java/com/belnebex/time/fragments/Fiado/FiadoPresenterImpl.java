/*
 * Sits between FiadoView and FiadoInteractorImpl. Each request method shows the view's progress
 * dialog and forwards to the interactor, passing itself as the listener. Each listener callback
 * hides the progress and hands the result to one view method: onSuccess to setConsulta,
 * onSuccessLista to setLista, onSuccessTrans to setMsnTrans, onSuccessMonto to setMonto, and
 * onMessage to setMensaje. Every method checks fiadoView for null, though this class never sets it
 * to null.
 */
package com.belnebex.time.fragments.Fiado;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.Objects.RespuestaFiado;

public class FiadoPresenterImpl implements FiadoPresenter, FiadoInteractor.onFiltroConsultListener,
        FiadoInteractor.onLlenarListaListener, FiadoInteractor.onEnviarTransListener,
        FiadoInteractor.onTraerMonto {

    private FiadoView fiadoView;
    private FiadoInteractor fiadoInteractor;

    public FiadoPresenterImpl(FiadoView fiadoView){
        this.fiadoView = fiadoView;
        this.fiadoInteractor = new FiadoInteractorImpl();
    }

    @Override
    public void buscarTel(String cadena, String telefono, String cteId) {
        if(this.fiadoView!=null){
            fiadoView.showProgress();
        }

        // The interactor is called even when there is no view; only the progress call is skipped.
        fiadoInteractor.buscarTel(cadena, telefono, cteId, this);
    }

    @Override
    public void llenarLista(String cadena, String telefono, String cteId) {
        if(this.fiadoView!=null){
            fiadoView.showProgress();
        }

        fiadoInteractor.llenarLista(cadena, telefono, cteId, this);
    }

    @Override
    public void enviarTransaccion(String cadena, String cteId, Fiado objFiado) {
        if(this.fiadoView!=null){
            fiadoView.showProgress();
        }

        fiadoInteractor.enviarTransaccion(cadena, cteId, objFiado, this);
    }

    @Override
    public void traerMontoDeber(String cadena, String telefono) {
        if(this.fiadoView!=null){
            fiadoView.showProgress();
        }

        // Unlike the other requests, the owed-amount query takes no client id, only cadena and the
        // phone number.
        fiadoInteractor.traerMontoDeber(cadena, telefono, this);
    }

    /**
     * Acciones para la carga de registro en el Interactor
     * @param respuestaFiado
     */
    @Override
    public void onSuccess(RespuestaFiado respuestaFiado) {
        if(this.fiadoView!=null){
            fiadoView.hideProgress();
            // Hiding comes first, which resets the fragment's busy flag. So when setConsulta
            // starts the owed-amount request, that request can open its own dialog.
            fiadoView.setConsulta(respuestaFiado);
        }
    }

    @Override
    public void onSuccessLista(RespuestaFiado respuestaFiado) {
        if(this.fiadoView!=null){
            fiadoView.hideProgress();
            fiadoView.setLista(respuestaFiado);
        }
    }

    @Override
    public void onSuccessTrans(String mensaje) {
        if(this.fiadoView!=null){
            fiadoView.hideProgress();
            fiadoView.setMsnTrans(mensaje);
        }
    }

    @Override
    public void onSuccessMonto(String monto) {
        if(this.fiadoView!=null){
            fiadoView.hideProgress();
            fiadoView.setMonto(monto);
        }
    }

    @Override
    public void onMessage(String mensaje, int code) {
        if(this.fiadoView!=null){
            fiadoView.hideProgress();
            fiadoView.setMensaje(mensaje);
        }
    }
}
