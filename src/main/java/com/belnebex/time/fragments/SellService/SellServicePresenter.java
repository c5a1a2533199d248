package com.belnebex.time.fragments.SellService;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjServices;

public interface SellServicePresenter {
    void getServices(String usr, String tkn);

    void checkNip(String usr, String tkn, String nip, ObjServices objService);

    void payService(String usr, String tkn, String nip, ObjServices objService,
                    Boolean chargeCard, ObjBillPocket objBillPocket);

    void sendEmail(String email);

    void onDestroy();
}
