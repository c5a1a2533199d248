package com.belnebex.time.fragments.Sell;

/**
 * Screen side of the airtime sale (SellFragment).
 */
public interface SellView {
    void showProgress();

    void hideProgress();

    void setRealizarVenta(String message);

    void setMessage(String message, int duration);
}
