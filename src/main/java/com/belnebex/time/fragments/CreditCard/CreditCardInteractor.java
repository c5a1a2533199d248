/*
 * Contract of seven operations plus onDestroy, each reporting through its own listener instead of
 * a return value; five of the seven listeners carry an error string on failure, while the NIP and
 * sale listeners report only their result.
 */
package com.belnebex.time.fragments.CreditCard;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Socket.socket;
import com.belnebex.time.fragments.CreditCard.Objects.ObjTokenBP;

public interface CreditCardInteractor {
    void CheckBalance(String cadena, String cteId, onCheckBalanceListener onCheckBalanceListener);

    void CheckNip(String cadena, String cteId, String nip, onCheckNiplistener onCheckNip);

    void GetToken(String cadena, String cteId, onGetTokenListener onGetTokenListener);

    /**
     * Works like GetToken with an added importTotal, and uses a listener of the same shape.
     */
    void GetTokenAdco(String cadena, String cteId, Double importTotal, onGetTokenAdcoListener onGetTokenAdcoListener);

    void BuyBalance(String cadena, String cteId, Double money, String folioBP, onBuyBalanceListener onBuyBalanceListener);

    void Registry(String tipoRegistro, ObjBillPocket objVentaBitacora, onRegistryListener onRegistryListener);

    void onDestroy();

    /**
     * Takes a socket.Type next to the ObjSell, just as socket.conexion does; results come back as
     * a title and message, or as an updated ObjBillPocket.
     */
    void RVentaTarjeta(ObjSell objSell, ObjBillPocket objVentaBitacora, socket.Type typeSocket,
                       onCheckSellByCardListener onCheckSellByCardListener);

    interface onCheckBalanceListener {
        void onSuccess(double money);

        void onFail(String error);
    }

    interface onCheckNiplistener {
        /**
         * Boxed Boolean, so an implementation may pass null as well as true and false.
         */
        void onIsNipValid(Boolean valid);
    }

    interface onGetTokenListener {
        void onGotToken(ObjTokenBP objTokenBP);

        void onFail(String error);
    }

    interface onGetTokenAdcoListener {
        void onGotToken(ObjTokenBP objTokenBP);

        void onFail(String error);
    }

    interface onBuyBalanceListener {
        void onSuccess();

        void onFail(String error);
    }

    interface onRegistryListener {
        /**
         * Gives a registryId together with a tipoRegistro.
         */
        void onRegistry(String registryId, String tipoRegistro);

        void onFail(String error);
    }

    interface onCheckSellByCardListener {
        void onMessage(String titulo, String mensaje);

        void updateRegistry(ObjBillPocket objVentaBitacora);
    }
}
