/*
 * Mediates between BalanceView and BalanceInteractorImpl: it shows progress and starts the query.
 * On either callback it hides progress before showing the result, so the view's busy flag clears
 * first.
 */
package com.belnebex.time.fragments.Balance;

import com.belnebex.time.Objects.ObjBalance;

class BalancePresenterImpl implements BalancePresenter, BalanceInteractor.onCheckBalanceListener {
    private BalanceView balanceView;
    private BalanceInteractor balanceInteractor;

    BalancePresenterImpl(BalanceView balanceView) {
        this.balanceView = balanceView;
        this.balanceInteractor = new BalanceInteractorImpl();
    }

    @Override
    public void onDestroy() {
        // Ends the pending query, then drops both references; EncontrarBalance must not be called
        // after this, since the interactor is null.
        this.balanceInteractor.onDestroy();
        this.balanceView = null;
        this.balanceInteractor = null;
    }

    @Override
    public void EncontrarBalance(ObjBalance objBalance) {
        if (balanceView != null)
            balanceView.showProgress();

        balanceInteractor.EncontrarBalance(objBalance, this);
    }

    @Override
    public void onSuccess(String saldo) {
        if (balanceView != null) {
            balanceView.hideProgress();
            balanceView.setBalance(saldo);
        }
    }

    @Override
    public void onMessage(String message, int TIME) {
        if (balanceView != null) {
            balanceView.hideProgress();
            balanceView.setMessage(message, TIME);
        }
    }
}
