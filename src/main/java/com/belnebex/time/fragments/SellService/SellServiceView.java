/*
 * Declares the callbacks the presenter drives during a service payment. They cover progress, the
 * services list, the NIP-approved service to pay, the SMS and email receipt steps, messages in
 * three forms, and the bill registry update.
 */
package com.belnebex.time.fragments.SellService;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjServices;

/**
 * Screen side of the service payment (SellServiceFragment).
 */
public interface SellServiceView {
    void showProgress();

    void hideProgress();

    void gotServices(ObjServices objServices);

    void payService(ObjServices objServices);

    void sendSms(ObjServices objServices, String telefono, String folioProveedor);

    void sendEmail(String info_email);

    void setMessage(String message);

    void setMessage(String title, String message);

    void setMessage(String message, int duration);

    void updateRegistry(ObjBillPocket objBillPocket);
}
