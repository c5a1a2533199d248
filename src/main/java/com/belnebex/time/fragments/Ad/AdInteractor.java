/*
 * Ad loading contract: publicidad takes a cadena and answers through OnAdListener with either a
 * bitmap list or onNotAvailable.
 */
package com.belnebex.time.fragments.Ad;

import android.graphics.Bitmap;

import java.util.List;

public interface AdInteractor {

    interface OnAdListener {
        void onAdSuccess(List<Bitmap> bitmapList);

        void onNotAvailable();
    }

    void publicidad(String cadena, OnAdListener listener);

    void onDestroy();
}
