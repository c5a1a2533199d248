package com.belnebex.time.fragments.CreditCard;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Socket.socket;

public interface CreditCardPresenter {
    void CheckBalance(String ebs, String mon);

    void GetToken(String ebs, String mon);

    void GetTokenAdco(String ebs, String mon, Double importTotal);

    void BuyBalance(String ebs, String tokenBP, Double money, String mon);

    void Registry(String strImei, ObjBillPocket objVentaBitacora);

    void RVentaTarjeta(ObjSell objSell, ObjBillPocket objVentaBitacora, socket.Type typeSocket);

    void CheckNip(String imei, String nip, String version);

    void onDestroy();
}
