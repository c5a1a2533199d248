/*
 * Presenter contract for ads: loadAd with a cadena, and onDestroy.
 */
package com.belnebex.time.fragments.Ad;

public interface AdPresenter {
    void loadAd(String cadena);

    void onDestroy();
}
