/*
 * Sits between the sell view and the interactor. RVenta shows progress and starts the sale, and
 * both listener callbacks hide progress before showing the outcome. After onDestroy the view is
 * null, so late results are dropped.
 */
package com.belnebex.time.fragments.Sell;

import com.belnebex.time.Objects.ObjSell;

class SellPresenterImpl implements SellPresenter, SellInteractor.onCheckSellListener {
    private SellView sellView;
    private SellInteractor sellInteractor;

    SellPresenterImpl(SellView sellView) {
        this.sellView = sellView;
        this.sellInteractor = new SellInteractorImpl();
    }

    @Override
    public void onDestroy() {
        this.sellInteractor.onDestroy();
        this.sellView = null;
        this.sellInteractor = null;
    }

    @Override
    public void RVenta(ObjSell objSell) {
        if (sellView != null) sellView.showProgress();
        this.sellInteractor.RVenta(objSell, this);
    }

    /*
     *  onCheckSellListener
     */
    @Override
    public void onSuccess(String message) {
        if (sellView != null) {
            sellView.hideProgress();
            // Replies whose code isn't "00" also arrive here, as the server's text, and are shown
            // with the form reset.
            sellView.setRealizarVenta(message);
        }
    }

    @Override
    public void onMessage(String message, int duration) {
        if (sellView != null) {
            sellView.hideProgress();
            sellView.setMessage(message, duration);
        }
    }
}
