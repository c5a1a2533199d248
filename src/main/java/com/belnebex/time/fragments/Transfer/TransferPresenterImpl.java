/*
 * Sits between the transfer screen and its interactor. It shows progress, then passes the request
 * to the interactor with itself as listener. On either outcome it hides progress before handing
 * the reply or error text to the view. onDestroy cancels the interactor's pending work and drops
 * both references, so the guarded callbacks do nothing afterwards.
 */
package com.belnebex.time.fragments.Transfer;

import com.belnebex.time.Objects.ObjTransfer;

class TransferPresenterImpl implements TransferPresenter, TransferInteractor.onCheckTransferListener {

    private TransferView transferView;
    private TransferInteractor transferInteractor;

    TransferPresenterImpl(TransferView transferView){
        this.transferView = transferView;
        // Each presenter makes its own interactor, so each screen's pending request is cancelled
        // on its own.
        this.transferInteractor = new TransferInteractorImpl();
    }

    @Override
    public void onDestroy() {
        transferInteractor.onDestroy();
        transferView = null;
        transferInteractor = null;
    }

    @Override
    public void RealizarTransferencia(ObjTransfer data) {
        // Progress is shown before the request starts, so the view's busy flag is already set when
        // any reply arrives.
        if (transferView != null){
            transferView.showProgress();
        }
        transferInteractor.RealizarTransferencia(data,this);
    }

    @Override
    public void onSuccess(String response) {
        if (transferView != null){
            transferView.hideProgress();
            transferView.setTransferencia(response);
        }
    }

    @Override
    public void onMessage(String message, int time) {
        if (transferView != null){
            transferView.hideProgress();
            transferView.setMessage(message, time);
        }
    }
}
