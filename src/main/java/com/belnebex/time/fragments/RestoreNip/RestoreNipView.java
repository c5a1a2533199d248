/*
 * Declares the restore screen's progress, result and message callbacks.
 */
package com.belnebex.time.fragments.RestoreNip;

public interface RestoreNipView {
    void showProgress();

    void hideProgress();

    void setReestablecerNip(String respuesta);

    void setMessage(String message, int duration);
}
