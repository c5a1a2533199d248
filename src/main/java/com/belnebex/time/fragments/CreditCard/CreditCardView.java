/*
 * Callbacks through which card-payment results reach the screen. setMessage comes with and without
 * a title, and isNipValid takes a boxed Boolean, so an implementation must allow for null.
 */
package com.belnebex.time.fragments.CreditCard;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.fragments.CreditCard.Objects.ObjTokenBP;

/**
 * Card-payment side of a screen (Sell, Data, SellService, BuyBalance, OtherPayment).
 */
public interface CreditCardView {
    void showProgress();

    void hideProgress();

    void setMessage(String message);

    void setMessage(String title, String message);

    void setBalance(double balance);

    void setTokenBP(ObjTokenBP objTokenBP);

    void setRegistryId(String idBitacora);

    void updateRegistry(ObjBillPocket objBillPocket);

    void isNipValid(Boolean valid);
}
