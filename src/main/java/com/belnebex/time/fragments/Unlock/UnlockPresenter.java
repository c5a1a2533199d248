/*
 * Presenter contract that starts an unlock from an ObjUnlock, plus onDestroy.
 */
package com.belnebex.time.fragments.Unlock;

import com.belnebex.time.Objects.ObjUnlock;

public interface UnlockPresenter {
    void onDestroy();

    void RealizarDesbloqueo(ObjUnlock objUnlock);
}
