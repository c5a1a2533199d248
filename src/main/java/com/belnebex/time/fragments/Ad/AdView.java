/*
 * View contract for ads: show a bitmap list, or ignoreAd instead.
 */
package com.belnebex.time.fragments.Ad;

import android.graphics.Bitmap;

import java.util.List;

public interface AdView {
    void setAd(List<Bitmap> bitmapList);

    void ignoreAd();
}
