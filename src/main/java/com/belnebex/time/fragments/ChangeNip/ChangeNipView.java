/*
 * View contract: turn progress on and off, show the change result, or show a timed message.
 */
package com.belnebex.time.fragments.ChangeNip;

public interface ChangeNipView {
    void showProgress();

    void hideProgress();

    void setCambiarNip(String message);

    void setMessage(String message, int duration);
}
