/*
 * Contract for performing an unlock from an ObjUnlock, reporting a success message or a timed
 * message to the listener.
 */
package com.belnebex.time.fragments.Unlock;

import com.belnebex.time.Objects.ObjUnlock;

public interface UnlockInteractor {

    interface onCheckDesbloqueoListener {
        void onSuccess(String message);

        void onMessage(String message, int duration);
    }

    void RealizarDesbloqueo(ObjUnlock objUnlock, onCheckDesbloqueoListener listener);

    void onDestroy();
}
