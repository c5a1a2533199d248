package com.belnebex.time.fragments.CreditCard;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Socket.socket;
import com.belnebex.time.fragments.CreditCard.Objects.ObjTokenBP;

public interface CreditCardInteractor {
    void CheckBalance(String ebs, String mon, onCheckBalanceListener onCheckBalanceListener);

    void CheckNip(String imei, String nip, String version, onCheckNiplistener onCheckNip);

    void GetToken(String ebs, String mon, onGetTokenListener onGetTokenListener);

    void GetTokenAdco(String ebs, String mon, Double da, onGetTokenAdcoListener onGetTokenListener2);

    void BuyBalance(String ebs, String tokenBP, Double money, String mon, onBuyBalanceListener onBuyBalanceListener);

    void Registry(String strImei, ObjBillPocket objVentaBitacora, onRegistryListener onRegistryListener);

    void onDestroy();

    void RVentaTarjeta(ObjSell objSell, ObjBillPocket objVentaBitacora, socket.Type typeSocket,
                       onCheckSellByCardListener onCheckSellByCardListener);

    interface onCheckBalanceListener {
        void onSuccess(double money);

        void onFail(String error);
    }

    interface onCheckNiplistener {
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
        void onRegistry(String registryId, String strImei);

        void onFail(String error);
    }

    interface onCheckSellByCardListener {
        void onMessage(String titulo, String mensaje);

        void updateRegistry(ObjBillPocket objVentaBitacora);
    }
}
