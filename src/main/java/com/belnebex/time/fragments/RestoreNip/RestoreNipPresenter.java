/*
 * Declares the NIP restore request and the presenter's teardown call.
 */
package com.belnebex.time.fragments.RestoreNip;

import com.belnebex.time.Objects.ObjReestablish;

public interface RestoreNipPresenter {
    void onDestroy();

    void Reestablecer(ObjReestablish objReestablish);
}
