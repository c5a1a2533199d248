/*
 * View callbacks for the unlock screen: progress, success text and timed messages.
 */
package com.belnebex.time.fragments.Unlock;

public interface UnlockView {
    void showProgress();

    void hideProgress();

    void setDesbloqueo(String message);

    void setMessage(String message, int duration);
}
