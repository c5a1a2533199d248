/*
 * Activity that hosts one content frame and decides which fragment fills it. If the session's
 * expire flag is "S", it shows the change-NIP screen. Otherwise it shows the sub-menu when a sell,
 * sell-service or data fragment is current, and the home fragment in every other case. On creation
 * it asks the ad presenter to load an ad keyed by the client id prefix; the presenter answers
 * through setAd, which opens a dialog, or ignoreAd, which does nothing. Saving state stores any
 * fragment tagged "current" in the bundle, and onPostResume replays the restore with that bundle.
 */
package com.belnebex.time;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.belnebex.time.fragments.Ad.AdDialog;
import com.belnebex.time.fragments.Ad.AdPresenter;
import com.belnebex.time.fragments.Ad.AdPresenterImpl;
import com.belnebex.time.fragments.Ad.AdView;
import com.belnebex.time.fragments.ChangeNip.ChangeNipFragment;
import com.belnebex.time.fragments.Data.DataFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Sell.SellFragment;
import com.belnebex.time.fragments.SellService.SellServiceFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;

import java.util.List;

public class NavigationMain extends FragmentActivity  implements AdView {

    /**
     * Holds the activity itself for session lookups and the ad dialog.
     */
    private Context mContext;
    private Bundle bundle;
    private AdPresenter adPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_main);
        mContext = this;
        // The presenter gets this activity as its AdView, which receives the setAd and ignoreAd
        // callbacks.
        adPresenter = new AdPresenterImpl(this);
        setFragment();
        // Only the first two characters of the client id go to the ad request. An id shorter than
        // two characters sends an empty one.
        String clientId = SingletonSession.getInstance().getClientId(mContext);
        String cadena = "";
        if (clientId.length() >= 2) {
            cadena = clientId.substring(0, 2);
        }
        adPresenter.loadAd(cadena);
        SingletonSession.getInstance().saveShowAd(false, mContext);
    }

    private void setFragment(){
        // An expired NIP forces the change-NIP screen
        if(SingletonSession.getInstance().getExpire(mContext).equals("S")) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                    .replace(R.id.content_frame, new ChangeNipFragment())
                    .commit();
        } else {
            // From a sell, sell-service or data screen the user goes to the sub-menu; any other
            // fragment, or an empty frame, leads to home.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if(fragment instanceof SellFragment || fragment instanceof SellServiceFragment || fragment instanceof DataFragment) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new SubMenuFragment())
                        .commit();

            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new HomeFragmentBk())
                        .commit();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back always reruns the fragment choice instead of calling super, so it never leaves the
        // activity; on home it replaces home with a new home.
        setFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Kept so the next onPostResume can replay the restore with this bundle.
        bundle = outState;
        Fragment currentF = getSupportFragmentManager().findFragmentByTag("current");
        if(currentF != null){
            getSupportFragmentManager().putFragment(outState, "current", currentF);
        }
        // super runs after putFragment, so the saved state includes the "current" entry.
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        try {
            // The restore happens only when a "current" fragment is already attached; it is then
            // replaced by the instance stored in the bundle.
            Fragment currentF = getSupportFragmentManager().findFragmentByTag("current");
            if(currentF != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, getSupportFragmentManager().getFragment(savedInstanceState, "current"))
                        .commit();
            }

        } catch (Exception e) {
        }
        // Any exception from the lookup or the transaction is dropped, leaving the frame as it
        // was.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPostResume() {

        // bundle is set only once onSaveInstanceState has run, so the first resume skips this
        // restore; it is replayed once, on the first resume after each save.
        if(bundle != null) {
            onRestoreInstanceState(bundle);
            bundle = null;
        }
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity finishes destroying.
        adPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setAd(List<Bitmap> bitmapList) {
        // A new dialog is built on each callback to show the loaded bitmaps.
        AdDialog adDialog = new AdDialog();
        adDialog.AdDialog(bitmapList,mContext);
    }

    @Override
    public void ignoreAd() {

    }
}
