/*
 * View contract: turn progress on and off, show the saldo text, or show a timed message.
 */
package com.belnebex.time.fragments.Balance;

public interface BalanceView {
    void showProgress();

    void hideProgress();

    void setBalance(String saldo);

    void setMessage(String message, int duration);
}
