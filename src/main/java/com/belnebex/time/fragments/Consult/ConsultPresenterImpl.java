/*
 * Connects the view and the interactor. RealizarConsulta shows progress and starts the request.
 * Each listener callback hides progress and then shows either the answer or a message. onDestroy
 * cancels the interactor and drops both references.
 */
package com.belnebex.time.fragments.Consult;

import com.belnebex.time.Objects.ObjConsulta;

class ConsultPresenterImpl implements ConsultPresenter, ConsultInteractor.onCheckConsultListener {

    private ConsultView consultView;
    private ConsultInteractor consultInteractor;

    ConsultPresenterImpl(ConsultView consultView) {
        this.consultView = consultView;
        this.consultInteractor = new ConsultInteractorImpl();
    }

    @Override
    public void onDestroy() {
        consultInteractor.onDestroy();
        consultView = null;
        consultInteractor = null;
    }

    @Override
    public void RealizarConsulta(ObjConsulta objConsul) {
        if (consultView != null)
            consultView.showProgress();
        consultInteractor.RealizarConsulta(objConsul, this);
    }

    @Override
    public void onSuccess(String message) {
        // The null check drops results that arrive after onDestroy has cleared the view.
        if (consultView != null) {
            consultView.hideProgress();
            consultView.setConsulta(message);
        }
    }

    @Override
    public void onMessage(String message, int milliseconds) {
        if(consultView != null) {
            consultView.hideProgress();
            consultView.setMessage(message, milliseconds);
        }
    }

}
