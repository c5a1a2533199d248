/*
 * Calls a card-payment screen makes on its presenter. The balance, token, purchase and NIP calls
 * take the chain and customer id, while Registry and RVentaTarjeta work on an ObjBillPocket
 * record.
 */
package com.belnebex.time.fragments.CreditCard;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Socket.socket;

public interface CreditCardPresenter {
    void CheckBalance(String cadena, String cteId);

    void GetToken(String cadena, String cteId);

    /**
     * The total amount is a boxed Double, so an implementation must allow for null.
     */
    void GetTokenAdco(String cadena, String cteId, Double importTotal);

    void BuyBalance(String cadena, String cteId, Double money, String folioBP);

    void Registry(String tipoRegistro, ObjBillPocket objVentaBitacora);

    void RVentaTarjeta(ObjSell objSell, ObjBillPocket objVentaBitacora, socket.Type typeSocket);

    void CheckNip(String cadena, String cteId, String nip);

    void onDestroy();
}
