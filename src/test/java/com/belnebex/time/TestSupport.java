package com.belnebex.time;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Login.Login;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.singleton.SingletonReSize;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.Backend;

/** Drives the real screens as a user would, against the backend stand-in. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts (or resets) the backend stand-in and forgets the app's in-memory session. */
    public static void startBackend() {
        Backend.start();
        resetSingleton(SingletonSession.class);
        resetSingleton(SingletonReSize.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    private static void resetSingleton(Class<?> type) {
        try {
            Field field = type.getDeclaredField("mInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, giving the Rx io threads time to answer; the
     * looper's clock moves on with the real one, so delayed posts run too.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what + "; dialogs: " + dialogText());
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        if (!view.performClick()) {
            fail("Nothing handled the click on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every dialog that is showing, joined by new lines. */
    public static String dialogText() {
        StringBuilder text = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collectText(dialog.getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    /** The visible text of a view tree, one line per TextView. */
    public static String visibleText(View root) {
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    /** The first view of this type in the tree that passes the test, or null. */
    public static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The showing dialog that holds a view with this id, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits until a showing dialog holds the text, then dismisses every dialog. */
    public static void expectDialog(String expected) {
        waitUntil("a dialog with \"" + expected + "\"", () -> dialogText().contains(expected));
        dismissDialogs();
    }

    public static void dismissDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts Login, types the id and NIP and taps Entrar. */
    public static Login typeLogin(String clientId, String nip) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.etUser, clientId);
        type(root, R.id.etNip, nip);
        click(root, R.id.btnSend);
        return login;
    }

    /** Logs in through the Login screen and opens the NavigationMain that it starts. */
    public static NavigationMain loginToHome(String clientId, String nip) {
        return openMain(typeLogin(clientId, nip));
    }

    /** Waits for Login to start NavigationMain and opens it. */
    public static NavigationMain openMain(Login login) {
        Intent[] next = new Intent[1];
        waitUntil("Login to start NavigationMain", () -> (next[0] = startedNavigationMain(login)) != null);
        dismissDialogs();
        NavigationMain main = Robolectric.buildActivity(NavigationMain.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The NavigationMain intent among what the activity started (Login also starts the permission prompt), or null. */
    public static Intent startedNavigationMain(Activity activity) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(NavigationMain.class.getName())) {
                return started;
            }
        }
        return null;
    }

    /** Installs BillPocket, the card app: the screens start it only when it resolves. */
    public static void installBillPocket() {
        ComponentName billPocket = new ComponentName("com.billpocket.payments", "com.billpocket.payments.Start");
        IntentFilter filter = new IntentFilter("billpocket.payments.START");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(billPocket);
        pm.addIntentFilterForActivity(billPocket, filter);
    }

    /** Plays BillPocket, the card app: waits for the screen to start it and answers with this result. */
    public static Intent answerBillPocket(Activity activity, String result) {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] started = new Intent[1];
        waitUntil("BillPocket to start", () -> {
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                if ("billpocket.payments.START".equals(next.intent.getAction())) {
                    started[0] = next.intent;
                }
            }
            return started[0] != null;
        });
        shadow.receiveResult(started[0], Activity.RESULT_OK, new Intent().putExtra("result", result)
                .putExtra("authorization", "AUT-555").putExtra("transactionid", "TX-9").putExtra("creditcard", "4242"));
        shadowOf(Looper.getMainLooper()).idle();
        return started[0];
    }

    /** From Home, taps a menu button (turning to the second page first when it is there) and returns the view of the screen it opens. */
    public static View open(NavigationMain main, int button, Class<? extends Fragment> screen) {
        View home = waitForScreen(main, HomeFragmentBk.class).getView();
        if (((View) home.findViewById(button).getParent()).getId() == R.id.llMenuPart2) {
            click(home, R.id.btnMasOpciones);
        }
        click(home, button);
        return waitForScreen(main, screen).getView();
    }

    public static Fragment screen(Activity activity) {
        return ((NavigationMain) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits until the given screen class is the one shown in content_frame. */
    public static <T extends Fragment> T waitForScreen(NavigationMain main, Class<T> type) {
        waitUntil(type.getSimpleName() + " on screen", () -> type.isInstance(screen(main)) && screen(main).getView() != null);
        return type.cast(screen(main));
    }
}
