/*
 * Balance lookup contract: EncontrarBalance takes an ObjBalance and answers with the saldo text or
 * with a message plus a duration.
 */
package com.belnebex.time.fragments.Balance;

import com.belnebex.time.Objects.ObjBalance;

public interface BalanceInteractor {

    interface onCheckBalanceListener {
        void onSuccess(String saldo);

        void onMessage(String message, int duration);
    }

    void EncontrarBalance(ObjBalance objBalance, onCheckBalanceListener listener);

    void onDestroy();
}
