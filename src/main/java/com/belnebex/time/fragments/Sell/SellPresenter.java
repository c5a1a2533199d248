/*
 * Declares the sale request the screen makes and the teardown call.
 */
package com.belnebex.time.fragments.Sell;

import com.belnebex.time.Objects.ObjSell;

public interface SellPresenter {
    void RVenta(ObjSell objSell);

    void onDestroy();
}
