/*
 * Requests a referenced deposit for an id, using the customer's ObjDownPayment data.
 */
package com.belnebex.time.fragments.DownPayment;

import com.belnebex.time.fragments.DownPayment.Object.ObjDownPayment;

/**
 * Presentador del depósito referenciado.
 */
public interface DownPaymentPresenter {

    void getReference(String id, ObjDownPayment request);

    void onDestroy();
}
