/*
 * Creates a referenced deposit for an id and an ObjDownPayment. It returns the ObjOxxoPay order or
 * an error text through OnGenerateReferenceListener.
 */
package com.belnebex.time.fragments.DownPayment;

import com.belnebex.time.fragments.DownPayment.Object.ObjDownPayment;
import com.belnebex.time.fragments.DownPayment.Object.ObjOxxoPay;

/**
 * Interactor del depósito referenciado.
 */
public interface DownPaymentInteractor {

    void getReference(String id, ObjDownPayment request, OnGenerateReferenceListener listener);

    void onDestroy();

    interface OnGenerateReferenceListener {
        void onSuccess(ObjOxxoPay response);

        void onFail(String error);
    }
}
