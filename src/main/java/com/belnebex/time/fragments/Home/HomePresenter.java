/*
 * Home screen calls: load and add menu stats with a Context, find the balance from an ObjBalance,
 * and fetch customer info.
 */
package com.belnebex.time.fragments.Home;

import android.content.Context;

import com.belnebex.time.Objects.ObjBalance;
import com.belnebex.time.Objects.ObjMenu;

public interface HomePresenter {
    void getStats(Context context);

    void addStat(ObjMenu objMenu, Context context);

    void EncontrarBalance(ObjBalance objBalance);

    void getInfoCliente(String cadena, String cteId);

    void onDestroy();
}
