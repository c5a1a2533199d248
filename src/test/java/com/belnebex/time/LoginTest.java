/*
 * Robolectric tests of the login path. They cover a successful login to Home, input checks and
 * server refusal, automatic login from stored preferences at a new start, and the routes that open
 * ChangeNipFragment. They also cover the image pop-up shown after login. Started activities are
 * caught through TestSupport and built by hand with Robolectric.
 */
package com.belnebex.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belnebex.time.fragments.ChangeNip.ChangeNipFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Login.Login;
import com.belnebex.time.fragments.Singleton.SingletonSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/** Login, the stored session, the expired-NIP path and the ad pop-up after login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void loginOpensHomeWithBalance() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        HomeFragmentBk home = TestSupport.waitForScreen(main, HomeFragmentBk.class);
        TestSupport.waitUntil("balance", () -> TestSupport.visibleText(home.getView()).contains("Tu saldo es de: $500.0"));
    }

    @Test
    public void emptyShortOrWrongFieldsAreRefused() {
        // The checks apply in this order: an empty field, then the length, then the server's
        // refusal.
        TestSupport.typeLogin("", "1234");
        TestSupport.expectDialog("¡Favor de llenar todos los campos!");
        TestSupport.typeLogin("011001", "123");
        TestSupport.expectDialog("El campo Nip debe de ser de 5 dígitos");
        Login login = TestSupport.typeLogin("011001", "9999");
        TestSupport.expectDialog("NIP incorrecto");
        // A refused login starts no NavigationMain and leaves clienteID empty in preferences.
        assertNull(TestSupport.startedNavigationMain(login));
        assertEquals("the refused id is not stored for the next start", "",
                RuntimeEnvironment.getApplication().getSharedPreferences("preferencesMobilTime", 0).getString("clienteID", ""));
    }

    @Test
    public void storedIdAndNipLogInAtNextStart() {
        TestSupport.loginToHome("011002", "4321");
        // A new start: the in-memory session is gone, only the stored preferences remain.
        TestSupport.startBackend();
        // A fresh Login built with setup runs its start-up path, which logs in by itself with the
        // stored id and NIP.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found.
        TestSupport.waitUntil("the stored login", () -> (next[0] = TestSupport.startedNavigationMain(login)) != null);
        // The captured intent is passed to a NavigationMain built by hand, because Robolectric
        // records started activities without launching them.
        NavigationMain main = Robolectric.buildActivity(NavigationMain.class, next[0]).setup().get();
        HomeFragmentBk home = TestSupport.waitForScreen(main, HomeFragmentBk.class);
        TestSupport.waitUntil("balance of 011002", () -> TestSupport.visibleText(home.getView()).contains("Tu saldo es de: $250.0"));
    }

    @Test
    public void expiredNipOpensChangeNipBackKeepsItRegresarEndsTheSession() {
        // 011004's NIP has expired: the stand-in answers "32".
        NavigationMain main = TestSupport.loginToHome("011004", "1111");
        TestSupport.waitForScreen(main, ChangeNipFragment.class);
        // Back does not leave the change-NIP screen; it is still the one shown afterward.
        main.onBackPressed();
        View changeNip = TestSupport.waitForScreen(main, ChangeNipFragment.class).getView();
        // Regresar ends the session: the Login it starts finds no client id to log in with again.
        TestSupport.click(changeNip, R.id.rlBtnReturn);
        assertEquals("", SingletonSession.getInstance().getClientId(main));
    }

    @Test
    public void defaultNip12345OpensChangeNip() {
        // A client still on the default NIP: the stand-in answers "00", the app itself asks for a new one.
        Backend.state().client("011002").nip = "12345";
        NavigationMain main = TestSupport.loginToHome("011002", "12345");
        TestSupport.waitForScreen(main, ChangeNipFragment.class);
    }

    @Test
    public void adPopUpShowsTheStandInsImagesAndCloses() {
        TestSupport.loginToHome("011001", "1234");
        Dialog[] ad = new Dialog[1];
        // The pop-up is recognised by its ViewPager and kept in the array for the checks below.
        TestSupport.waitUntil("the ad pop-up", () -> (ad[0] = TestSupport.dialogWith(R.id.viewpager)) != null);
        ViewPager pager = ad[0].findViewById(R.id.viewpager);
        // The adapter holds all three images, but only the pages laid out are children, so the
        // loop may see fewer than three.
        assertEquals("the seed's three ads", 3, pager.getAdapter().getCount());
        // The pages on screen show the decoded images (the seed's PNGs are 60x40).
        assertTrue(pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Bitmap image = ((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals(60, image.getWidth());
        }
        TestSupport.click(ad[0].getWindow().getDecorView(), R.id.btnRegresar);
        // Tapping btnRegresar dismisses the pop-up.
        assertFalse(ad[0].isShowing());
    }
}
