/*
 * NIP change contract: RealizarCambio takes an ObjNip and a Context and answers with a success
 * message or with a message plus a duration.
 */
package com.belnebex.time.fragments.ChangeNip;

import android.content.Context;

import com.belnebex.time.Objects.ObjNip;

public interface ChangeNipInteractor {

    interface onCheckChangeNipListener {
        void onSuccess(String message);

        void onMessage(String message, int duration);
    }

    void RealizarCambio(ObjNip objNip, onCheckChangeNipListener listener, Context context);

    void onDestroy();
}
