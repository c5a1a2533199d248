/*
 * Receives progress toggles, the generated ObjOxxoPay order on success, or an error text.
 */
package com.belnebex.time.fragments.DownPayment;

import com.belnebex.time.fragments.DownPayment.Object.ObjOxxoPay;

/**
 * Vista del depósito referenciado.
 */
public interface DownPaymentView {

    void showProgress();

    void hideProgress();

    void referenceGenerated(ObjOxxoPay response);

    void onFail(String error);
}
