/*
 * Relays detail requests from DetalleView to DetalleInteractorImpl and returns the interactor's
 * replies to the view. traerDetalle shows progress and passes this presenter as the listener.
 * onSuccess then hides the progress and hands the RespuestaFiado to setDetalle.
 */
package com.belnebex.time.fragments.DetalleMovimiento;

import com.belnebex.time.Objects.RespuestaFiado;

class DetallePresenterImpl implements DetallePresenter, DetalleInteractor.onDetalleListener {

    private DetalleView detalleView;

    private DetalleInteractor detalleInteractor;
    DetallePresenterImpl( final DetalleView detalleView)
    {
        this.detalleView = detalleView;
        detalleInteractor = new DetalleInteractorImpl();
    }

    @Override
    public void traerDetalle(String cadena, String fiadoID, String telefono, String cte_id)
    {
         if (detalleView != null)
             detalleView.showProgress();
        detalleInteractor.traerDetalle(cadena,fiadoID,telefono, cte_id,this);
    }

    @Override
    public void onSuccess(RespuestaFiado respuesta)
    {
        if (detalleView != null)
        {
            detalleView.hideProgress();
            // setDetalle itself decides, from the reply's id, whether to show the list, an
            // empty-list notice or an error dialog.
            detalleView.setDetalle(respuesta);
        }

    }

    /**
     * An error from the interactor closes the progress dialog and is shown by the view.
     */
    @Override
    public void onMessage(String mensaje, int duracion) {
        if (detalleView != null)
        {
            detalleView.hideProgress();
            detalleView.setMensaje(mensaje);
        }
    }
}
