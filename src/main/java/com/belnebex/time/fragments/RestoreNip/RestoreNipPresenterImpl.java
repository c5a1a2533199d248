/*
 * Connects the NIP view to the interactor: it opens the progress view, starts the reset with
 * itself as the listener, and on either callback closes the progress and passes on the result.
 * Every view call is guarded by a null check, so callbacks that arrive after onDestroy are
 * dropped.
 */
package com.belnebex.time.fragments.RestoreNip;

import com.belnebex.time.Objects.ObjReestablish;

class RestoreNipPresenterImpl implements RestoreNipPresenter, RestoreNipInteractor.onCheckReestablishListener{
    private RestoreNipView restoreNipView;
    private RestoreNipInteractor restoreNipInteractor;

    RestoreNipPresenterImpl(RestoreNipView restoreNipView) {
        this.restoreNipView = restoreNipView;
        restoreNipInteractor = new RestoreNipInteractorImpl();
    }

    @Override
    public void onDestroy() {
        // Tells the interactor to cancel its subscription before both references are released.
        restoreNipInteractor.onDestroy();
        restoreNipView = null;
        restoreNipInteractor = null;
    }

    @Override
    public void Reestablecer(ObjReestablish objReestablish) {
        if(restoreNipView != null){
            restoreNipView.showProgress();
        }

        restoreNipInteractor.Reestablecer(objReestablish, this);
    }

    @Override
    public void onSuccess(String respuesta) {
        if(restoreNipView != null){
            restoreNipView.hideProgress();
            restoreNipView.setReestablecerNip(respuesta);
        }
    }

    @Override
    public void onMessage(String respuesta, int duracion) {
        if(restoreNipView != null){
            restoreNipView.hideProgress();
            restoreNipView.setMessage(respuesta, duracion);
        }
    }
}
