/*
 * Declares the service payment steps and their listeners: listing services, checking the NIP for a
 * chosen service, paying it, and emailing the receipt. A successful NIP check hands the service to
 * onPayService. A payment can answer with a registry update, an email receipt, or an SMS carrying
 * the provider folio. Each listener has message callbacks in one or more forms.
 */
package com.belnebex.time.fragments.SellService;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjServices;

public interface SellServiceInteractor {
    void getServices(String cadena, String cteId, GetServicesListener getServicesListener);

    void checkNip(String cadena, String cteId, String nip, ObjServices service,
                  CheckNipListener checkNipListener);

    /**
     * chargedCard is a boxed Boolean, so a null value can be passed through.
     */
    void payService(String cadena, String cteId, String smsPhone, ObjServices objService,
                    Boolean chargedCard, ObjBillPocket objBillPocket,
                    PayServiceListener payServiceListener);

    void sendEmail(String email, SendEmailListener sendEmailListener);

    void onDestroy();

    interface GetServicesListener {
        void onGotServices(ObjServices objServices);

        void onSetMessage(String mensaje, int tiempo);
    }

    interface CheckNipListener {
        void onPayService(ObjServices objService);

        void onSetMessage(String mensaje);

        /**
         * One onSetMessage overload takes only the message, and the other also takes an int.
         */
        void onSetMessage(String mensaje, int tiempo);
    }

    interface PayServiceListener {
        void onSetMessage(String mensaje);

        void onSetMessage(String mensaje, int tiempo);

        void onMessage(String title, String msg);

        void updateRegistry(ObjBillPocket objBillPocket);

        void onSendEmail(String receipt);

        /**
         * folioProveedor is passed with the phone so the SMS step has what it needs.
         */
        void onSendSms(ObjServices objServices, String phone, String folioProveedor);
    }

    interface SendEmailListener {
        void onSetMessage(String mensaje);

        void onSetMessage(String mensaje, int tiempo);
    }
}
