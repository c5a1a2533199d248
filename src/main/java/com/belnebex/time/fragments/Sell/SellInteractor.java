/*
 * Declares the airtime sale request and its listener, which gets a success message or a message
 * with an int.
 */
package com.belnebex.time.fragments.Sell;

import com.belnebex.time.Objects.ObjSell;

public interface SellInteractor {
    void RVenta(ObjSell objSell, onCheckSellListener listener);

    void onDestroy();

    interface onCheckSellListener {
        void onSuccess(String message);

        void onMessage(String message, int duration);
    }
}
