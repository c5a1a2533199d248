/*
 * Declares the same steps as SellServiceInteractor without the listener arguments, which the
 * presenter supplies, plus onDestroy for teardown.
 */
package com.belnebex.time.fragments.SellService;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjServices;

public interface SellServicePresenter {
    void getServices(String cadena, String cteId);

    void checkNip(String cadena, String cteId, String nip, ObjServices objService);

    void payService(String cadena, String cteId, String smsPhone, ObjServices objService,
                    Boolean chargeCard, ObjBillPocket objBillPocket);

    void sendEmail(String email);

    void onDestroy();
}
