/*
 * Connects DownPaymentView and DownPaymentInteractorImpl. getReference opens the progress dialog
 * and starts the request with this object as listener, and both callbacks close the dialog before
 * passing the result on. Every method that uses downPaymentView checks it for null first, so once
 * onDestroy clears it, new requests are ignored.
 */
package com.belnebex.time.fragments.DownPayment;

import com.belnebex.time.fragments.DownPayment.Object.ObjDownPayment;
import com.belnebex.time.fragments.DownPayment.Object.ObjOxxoPay;

public class DownPaymentPresenterImpl implements DownPaymentPresenter,
                                                DownPaymentInteractor.OnGenerateReferenceListener {

    private DownPaymentView downPaymentView;
    private DownPaymentInteractor downPaymentInteractor;


    public DownPaymentPresenterImpl(DownPaymentView downPaymentView) {
        this.downPaymentView = downPaymentView;
        this.downPaymentInteractor = new DownPaymentInteractorImpl();
    }


    @Override
    public void onSuccess(ObjOxxoPay response) {
        // hideProgress runs first so the loading dialog is gone before the view changes screens.
        if (downPaymentView != null) {
            downPaymentView.hideProgress();
            downPaymentView.referenceGenerated(response);
        }
    }

    @Override
    public void onFail(String error) {
        if (downPaymentView != null) {
            downPaymentView.hideProgress();
            downPaymentView.onFail(error);
        }
    }


    @Override
    public void getReference(String id, ObjDownPayment request) {
        // A request made after onDestroy shows no progress and never reaches the interactor.
        if (downPaymentView != null) {
            downPaymentView.showProgress();
            downPaymentInteractor.getReference(id, request,this);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending request, so a late answer reaches no destroyed view.
        downPaymentInteractor.onDestroy();
        downPaymentView = null;
    }
}
