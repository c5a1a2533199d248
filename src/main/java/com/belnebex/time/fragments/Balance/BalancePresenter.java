/*
 * Presenter contract: EncontrarBalance with an ObjBalance, and onDestroy.
 */
package com.belnebex.time.fragments.Balance;

import com.belnebex.time.Objects.ObjBalance;

public interface BalancePresenter {
    void onDestroy();

    void EncontrarBalance(ObjBalance objBalance);
}
