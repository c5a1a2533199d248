/*
 * Declares the NIP restore request, which takes an ObjReestablish. It answers with a response
 * text, or with a message plus an int.
 */
package com.belnebex.time.fragments.RestoreNip;

import com.belnebex.time.Objects.ObjReestablish;

public interface RestoreNipInteractor {

    interface onCheckReestablishListener {
        void onSuccess(String respuesta);

        void onMessage(String message, int duration);
    }

    void Reestablecer(ObjReestablish objReestablish, onCheckReestablishListener listener);

    void onDestroy();
}
