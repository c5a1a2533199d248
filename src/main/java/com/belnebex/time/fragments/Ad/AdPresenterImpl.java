package com.belnebex.time.fragments.Ad;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Turns interactor results into view calls, dropping them once adView is null.
 */
public class AdPresenterImpl implements AdPresenter, AdInteractor.OnAdListener {

    private AdView adView;
    private AdInteractor adInteractor;

    public AdPresenterImpl(AdView adView){
        this.adView=adView;
        // Each presenter creates its own interactor; it is never attached as a fragment, so
        // onDestroy below ends its request.
        this.adInteractor = new AdInteractorImpl();

    }


    @Override
    public void onDestroy() {
        adInteractor.onDestroy();
        adView = null;
    }

    @Override
    public void loadAd(String cadena) {
        adInteractor.publicidad(cadena,this);
    }

    @Override
    public void onAdSuccess(List<Bitmap> bitmapList) {
        if(adView!=null){

            adView.setAd(bitmapList);
        }

    }

    @Override
    public void onNotAvailable() {
        if(adView!=null){
            adView.ignoreAd();
        }
    }
}
