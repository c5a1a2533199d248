/*
 * View contract: turn progress on and off, show the consulta text, or show a timed message.
 */
package com.belnebex.time.fragments.Consult;

public interface ConsultView {
    void showProgress();

    void hideProgress();

    void setConsulta(String consulta);

    void setMessage(String message, int duration);
}
