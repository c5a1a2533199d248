/*
 * Home screen callbacks for the stats list, the balance text, customer info with its message,
 * messages with a duration, progress toggles and finish.
 */
package com.belnebex.time.fragments.Home;

import com.belnebex.time.Objects.ObjMenu;
import com.belnebex.time.Objects.ObjRespuestaInformacion;

import java.util.List;

public interface HomeView {
    void setResult(List<ObjMenu> list);

    void showProgress();

    void hideProgress();

    void setBalance(String saldo);

    void setMessage(String message, int duration);

    void llenarInfoCliente(ObjRespuestaInformacion info, String mensaje);

    void failInfoCliente1(String message, int duration);

    void finish();
}
