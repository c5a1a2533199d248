/*
 * Connects the ChangeNip view to ChangeNipInteractorImpl: it shows progress before the request
 * and, on either reply, hides progress before passing the message on.
 */
package com.belnebex.time.fragments.ChangeNip;

import android.content.Context;

import com.belnebex.time.Objects.ObjNip;

class ChangeNipPresenterImpl implements ChangeNipPresenter , ChangeNipInteractor.onCheckChangeNipListener{
    private ChangeNipView changeNipView;
    private ChangeNipInteractor changeNipInteractor;

    ChangeNipPresenterImpl(ChangeNipView changeNipView){
        this.changeNipView = changeNipView;
        this.changeNipInteractor = new ChangeNipInteractorImpl();
    }

    @Override
    public void onDestroy() {
        changeNipInteractor.onDestroy();
        // Once the view is null, the checks in onSuccess and onMessage drop any reply that still
        // arrives.
        changeNipView = null;
        changeNipInteractor = null;
    }


    @Override
    public void RealizarCambio(ObjNip objCambiarNip, Context context) {
        // Progress opens before the request starts, and both onSuccess and onMessage close it.
        if(changeNipView != null) changeNipView.showProgress();
        changeNipInteractor.RealizarCambio(objCambiarNip, this, context);
    }

    @Override
    public void onSuccess(String msg) {
        if(changeNipView != null){
            changeNipView.hideProgress();
            changeNipView.setCambiarNip(msg);
        }
    }

    @Override
    public void onMessage(String s, int time) {
        if(changeNipView != null){
            changeNipView.hideProgress();
            changeNipView.setMessage(s, time);
        }
    }
}
