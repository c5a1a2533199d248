/*
 * Presenter contract: RealizarCambio with an ObjNip and a Context, and onDestroy.
 */
package com.belnebex.time.fragments.ChangeNip;

import android.content.Context;

import com.belnebex.time.Objects.ObjNip;

public interface ChangeNipPresenter {
    void onDestroy();

    void RealizarCambio(ObjNip objNip, Context context);
}
