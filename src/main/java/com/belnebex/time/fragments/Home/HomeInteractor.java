/*
 * Contract for the home screen's data: customer info, a balance lookup, and the menu stats, which
 * are read and added with a Context. Each call answers through its own listener, and stats signal
 * onFinish separately from onResult.
 */
package com.belnebex.time.fragments.Home;

import android.content.Context;

import com.belnebex.time.Objects.ObjBalance;
import com.belnebex.time.Objects.ObjMenu;
import com.belnebex.time.Objects.ObjRespuestaInformacion;

import java.util.List;

public interface HomeInteractor {

    interface OnStatsListener {
        void onResult(List<ObjMenu> list);

        void onFinish();
    }

    interface onCheckBalanceListener {
        void onSuccess(String saldo);

        void onMessage(String message, int duration);
    }

    interface OnListenerInfoCliente {
        /**
         * On success the info object and a message arrive together.
         */
        void onSuccesInfoCliente(ObjRespuestaInformacion info, String mensaje);

        void onFailInfoCliente(String message, int duration);
    }

    void getInfoCliente(String cadena, String cteId, OnListenerInfoCliente listener);

    void EncontrarBalance(ObjBalance objBalance, onCheckBalanceListener listener);

    void getStats(OnStatsListener listener, Context context);

    void addStat(ObjMenu objMenu, OnStatsListener listener, Context context);

    void onDestroy();
}
