/*
 * Robolectric tests of the Home screen reached after login. They check how each client's data sets
 * button visibility, how the balance line reacts to a refused request and to a failed hourly
 * refresh, and that navigation out and back works for every menu button. Server-side changes are
 * simulated by editing Backend's state or replacing a socket handler. The session is read back
 * from the app's shared preferences, and the main looper is advanced by hand to fire timed work.
 */
package com.belnebex.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnebex.time.fragments.Balance.BalanceFragment;
import com.belnebex.time.fragments.Bank.BankFragment;
import com.belnebex.time.fragments.BuyBalance.BuyBalance;
import com.belnebex.time.fragments.ChangeNip.ChangeNipFragment;
import com.belnebex.time.fragments.Fiado.FiadoFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Login.Login;
import com.belnebex.time.fragments.OtherPayment.OtherPayment;
import com.belnebex.time.fragments.Registro.RegistroFragment;
import com.belnebex.time.fragments.RestoreNip.RestoreNipFragment;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;
import com.belnebex.time.fragments.Transfer.TransferFragment;
import com.belnebex.time.fragments.Unlock.UnlockFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Backend;

/** Home: balance, client info, its menu buttons, the settings dialog, Salir and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void subFalseHidesRegistroAndTransfer() {
        // Store 011002's client info hides the bank-row and transfer buttons, while 011001's shows
        // them, so both stores are logged in turn.
        NavigationMain main = TestSupport.loginToHome("011002", "4321");
        View home = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
        // pedirNip is written when the client info reply is handled; waiting for this client's
        // value means its reply has been applied.
        TestSupport.waitUntil("client info of 011002", () -> "true".equals(session().getString("pedirNip", null)));
        assertEquals(View.GONE, home.findViewById(R.id.mainFragmentButtonsContainerFiveRowLocationsBankButton).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mainFragmentButtonsContainerFirstRowTransferButton).getVisibility());
        // Salir returns to Login, so the second login starts from there.
        TestSupport.click(home, R.id.btnExit);

        main = TestSupport.loginToHome("011001", "1234");
        View home1 = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
        TestSupport.waitUntil("client info of 011001", () -> "false".equals(session().getString("pedirNip", null)));
        assertEquals(View.VISIBLE, home1.findViewById(R.id.mainFragmentButtonsContainerFiveRowLocationsBankButton).getVisibility());
        assertEquals(View.VISIBLE, home1.findViewById(R.id.mainFragmentButtonsContainerFirstRowTransferButton).getVisibility());
    }

    @Test
    public void refusedBalanceShowsTheStandInsMessage() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        TestSupport.waitForScreen(main, HomeFragmentBk.class);
        // The NIP was changed elsewhere: the next Home asks with the stored, now wrong, NIP.
        Backend.state().client("011001").nip = "9876";
        // Back reloads Home, whose balance request now sends the stored NIP that the backend
        // rejects; the refusal text replaces the balance in tvSaldo.
        main.onBackPressed();
        View home = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
        TestSupport.waitUntil("the refusal in tvSaldo",
                () -> "NIP incorrecto".equals(((TextView) home.findViewById(R.id.tvSaldo)).getText().toString()));
    }

    @Test
    public void failedHourlyRefreshKeepsTheBalanceAndShowsTheError() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        TextView saldo = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView().findViewById(R.id.tvSaldo);
        // Waits for the first balance so the later check can prove that it was kept.
        TestSupport.waitUntil("balance", () -> "Tu saldo es de: $500.0".equals(saldo.getText().toString()));
        // From here on the balance call answers with only 00 instead of a balance.
        Backend.socket("ConsultarSaldo", r -> "00");
        // Advancing the main looper past an hour lets the periodic refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        TestSupport.waitUntil("the error toast", () -> "Ocurrió un error".equals(ShadowToast.getTextOfLatestToast()));
        // The failed refresh shows a toast but leaves the earlier balance text in place.
        assertEquals("Tu saldo es de: $500.0", saldo.getText().toString());
    }

    @Test
    public void eachMenuButtonOpensItsScreenAndBackReturnsHome() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        Object[][] buttons = {
                {R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class},
                {R.id.mainFragmentButtonsContainerFirstRowTransferButton, TransferFragment.class},
                {R.id.mainFragmentButtonsContainerSecondRowBalanceButton, BalanceFragment.class},
                {R.id.mainFragmentButtonsContainerSecondRowReestablishButton, RestoreNipFragment.class},
                {R.id.mainFragmentButtonsContainerThirdRowChangeNipButton, ChangeNipFragment.class},
                {R.id.mainFragmentButtonsContainerThirdRowUnlockButton, UnlockFragment.class},
                {R.id.mainFragmentButtonsContainerFourRowConsultButton, SubMenuConsulta.class},
                {R.id.mainFragmentButtonsContainerFourRowLocationsBankButton, BankFragment.class},
                {R.id.mainFragmentButtonsContainerRowOtherButton, OtherPayment.class},
                {R.id.mainFragmentButtonsContainerRowBuyBalanceButton, BuyBalance.class},
                {R.id.mainFragmentButtonsContainerFiveRowLocationsBankButton, RegistroFragment.class},
                {R.id.mainFragmentButtonsContainerRowFiadoButton, FiadoFragment.class},
        };
        // For each button: open its screen, dismiss any dialog that screen raised, then press Back
        // before the next button is tried.
        for (Object[] button : buttons) {
            // asSubclass turns the raw Class entry into a Fragment class for open and throws if an
            // entry is not a Fragment.
            TestSupport.open(main, (Integer) button[0], ((Class<?>) button[1]).asSubclass(Fragment.class));
            TestSupport.dismissDialogs();
            main.onBackPressed();
        }
        // Only the final return is awaited; each open already waits for its own screen.
        TestSupport.waitForScreen(main, HomeFragmentBk.class);
    }

    @Test
    public void settingsDialogNameAppearsInTvUser() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        View home = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
        TestSupport.click(home, R.id.llBtnConfig);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Takes the first EditText found in the dialog, which is the only field the test expects.
        EditText name = TestSupport.find(dialog.getWindow().getDecorView(), EditText.class, e -> true);
        assertNotNull(name);
        name.setText("Don Pepe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("the name in tvUser",
                () -> "Don Pepe".equals(((TextView) home.findViewById(R.id.tvUser)).getText().toString()));
    }

    @Test
    public void salirBlanksTheSessionAndReturnsToLogin() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        // The Home left for a menu screen is destroyed, and its hourly runnable with it.
        TestSupport.open(main, R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class);
        main.onBackPressed();
        View home = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
        TestSupport.click(home, R.id.btnExit);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Salir writes empty strings rather than removing the keys, so the null default is not
        // what comes back.
        assertEquals("", session().getString("clienteID", null));
        assertEquals("", session().getString("clienteNip", null));
        // Advancing past an hour after logout lets any leftover refresh fire; the test passes only
        // if that runs without error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
    }

    private static SharedPreferences session() {
        // Mode 0 is MODE_PRIVATE, the same preferences file the app keeps its session in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferencesMobilTime", 0);
    }
}
