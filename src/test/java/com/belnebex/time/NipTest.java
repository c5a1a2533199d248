/*
 * Robolectric tests that log in against a stub backend and then use the balance, transfer, NIP
 * change, NIP restore, unlock and top-up consult screens as a user would. Each test opens a screen
 * from the home buttons, types into its fields, taps send and waits for the dialog text. Where the
 * stub's stored data must change, the test also reads it through Backend.state(): balances, NIPs,
 * and the locked and expired flags. One test replaces the socket replies for five request types
 * with a bare code and expects the error toast on every screen instead of a result.
 */
package com.belnebex.time;

import static com.belnebex.time.TestSupport.click;
import static com.belnebex.time.TestSupport.dialogText;
import static com.belnebex.time.TestSupport.expectDialog;
import static com.belnebex.time.TestSupport.loginToHome;
import static com.belnebex.time.TestSupport.open;
import static com.belnebex.time.TestSupport.type;
import static com.belnebex.time.TestSupport.waitForScreen;
import static com.belnebex.time.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Toast;

import com.belnebex.time.fragments.Balance.BalanceFragment;
import com.belnebex.time.fragments.ChangeNip.ChangeNipFragment;
import com.belnebex.time.fragments.Consult.ConsultFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.RestoreNip.RestoreNipFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;
import com.belnebex.time.fragments.Transfer.TransferFragment;
import com.belnebex.time.fragments.Unlock.UnlockFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Backend;
import stubserver.State;

/** Balance, transfer, NIP change/restore, unlock and top-up consult, run from Login as a user does. */
@RunWith(RobolectricTestRunner.class)
public class NipTest {

    /**
     * Starts the stub backend before each test; the tests below rely on its starting clients and
     * balances.
     */
    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void balanceShowsTheWalletAndRefusesAWrongNip() {
        // 011001 starts with a 500.0 balance, as the expected dialog shows.
        View balance = open(loginToHome("011001", "1234"), R.id.mainFragmentButtonsContainerSecondRowBalanceButton, BalanceFragment.class);
        type(balance, R.id.etNipBalance, "1234");
        click(balance, R.id.btnSend);
        expectDialog("Tu saldo es de: $500.0");
        // The same screen is used again, this time with a NIP the stub does not accept.
        type(balance, R.id.etNipBalance, "9999");
        click(balance, R.id.btnSend);
        expectDialog("NIP incorrecto");
    }

    @Test
    public void transferMovesTheAmountBetweenBothWalletsButNotMoreThanTheBalance() {
        View transfer = open(loginToHome("011001", "1234"), R.id.mainFragmentButtonsContainerFirstRowTransferButton, TransferFragment.class);
        type(transfer, R.id.etTransferTo, "011002");
        // 500.01 is one cent above the 500.0 balance, so the transfer is refused.
        type(transfer, R.id.etAmount, "500.01");
        click(transfer, R.id.btnTransfer);
        expectDialog("Saldo insuficiente");
        type(transfer, R.id.etTransferTo, "011002");
        type(transfer, R.id.etAmount, "50");
        click(transfer, R.id.btnTransfer);
        expectDialog("Traspaso exitoso");
        // Sender: 500 − 50 = 450. The receiver ends at 300, so it started at 250 and gained 50.
        assertEquals(450.0, client("011001").balance, 0.001);
        assertEquals(300.0, client("011002").balance, 0.001);
    }

    @Test
    public void changedNipLogsIn() {
        View change = open(loginToHome("011001", "1234"), R.id.mainFragmentButtonsContainerThirdRowChangeNipButton, ChangeNipFragment.class);
        // Arguments are the current, new and confirmation NIP.
        changeNip(change, "1234", "4444", "4444");
        expectDialog("Cambio de NIP exitoso");
        // The stub stores the new NIP, and logging in with it reaches home.
        assertEquals("4444", client("011001").nip);
        waitForScreen(loginToHome("011001", "4444"), HomeFragmentBk.class);
    }

    @Test
    public void nipChangeNeedsAMatchingConfirmationAndTheCurrentNip() {
        NavigationMain main = loginToHome("011001", "1234");
        View change = open(main, R.id.mainFragmentButtonsContainerThirdRowChangeNipButton, ChangeNipFragment.class);
        // The confirmation differs only in its last digit; the next try gives a wrong current NIP.
        // Neither changes the stored NIP.
        changeNip(change, "1234", "5678", "5679");
        expectDialog("El NIP no coincide");
        changeNip(change, "4321", "5678", "5678");
        expectDialog("NIP incorrecto");
        assertEquals("1234", client("011001").nip);
        // The refused change leaves the session's NIP, which the transfer sends.
        click(change, R.id.rlBtnReturn);
        View transfer = open(main, R.id.mainFragmentButtonsContainerFirstRowTransferButton, TransferFragment.class);
        type(transfer, R.id.etTransferTo, "011002");
        type(transfer, R.id.etAmount, "50");
        click(transfer, R.id.btnTransfer);
        expectDialog("Traspaso exitoso");
    }

    /** A reply cut short after its code is shown as the error, not as a blank answer. */
    @Test
    public void aReplyCutShortShowsTheError() {
        // Each of the five request types answers with only the code "99" and nothing after it.
        for (String type : new String[]{"ConsultarSaldo", "Transferir", "ReestablecerNIP", "Desbloquear", "Consulta"}) {
            Backend.socket(type, r -> "99");
        }
        NavigationMain main = loginToHome("011001", "1234");
        View balance = open(main, R.id.mainFragmentButtonsContainerSecondRowBalanceButton, BalanceFragment.class);
        type(balance, R.id.etNipBalance, "1234");
        // Each screen must show the error toast; the return button then goes back before the next
        // screen is opened.
        clickForError(balance, R.id.btnSend);
        click(balance, R.id.rlBtnReturn);
        View transfer = open(main, R.id.mainFragmentButtonsContainerFirstRowTransferButton, TransferFragment.class);
        type(transfer, R.id.etTransferTo, "011002");
        type(transfer, R.id.etAmount, "50");
        clickForError(transfer, R.id.btnTransfer);
        click(transfer, R.id.rlBtnReturn);
        View restore = open(main, R.id.mainFragmentButtonsContainerSecondRowReestablishButton, RestoreNipFragment.class);
        type(restore, R.id.etNipClient, "011002");
        clickForError(restore, R.id.btnSend);
        click(restore, R.id.rlBtnReturn);
        View unlock = open(main, R.id.mainFragmentButtonsContainerThirdRowUnlockButton, UnlockFragment.class);
        type(unlock, R.id.etClient, "011003");
        clickForError(unlock, R.id.btnSend);
        click(unlock, R.id.rlBtnReturn);
        // The consult screen is reached through SubMenuConsulta's btnConsultaS.
        click(open(main, R.id.mainFragmentButtonsContainerFourRowConsultButton, SubMenuConsulta.class), R.id.btnConsultaS);
        View consult = waitForScreen(main, ConsultFragment.class).getView();
        type(consult, R.id.etPhoneNum, "5512345678");
        clickForError(consult, R.id.btnConsult);
    }

    @Test
    public void restoredNipLogsTheSubClientIn() {
        View restore = open(loginToHome("011001", "1234"), R.id.mainFragmentButtonsContainerSecondRowReestablishButton, RestoreNipFragment.class);
        type(restore, R.id.etNipClient, "011002");
        click(restore, R.id.btnSend);
        // The stub makes up the new NIP, so the test reads it from the dialog text instead of
        // expecting a fixed value.
        waitUntil("the new NIP", () -> dialogText().contains("Operación exitosa\nNuevo NIP: "));
        Matcher m = Pattern.compile("Nuevo NIP: (\\d+)").matcher(dialogText());
        assertTrue(m.find());
        TestSupport.dismissDialogs();
        // The NIP in the dialog must match the stored one, and logging in with it must reach home.
        assertEquals(m.group(1), client("011002").nip);
        waitForScreen(loginToHome("011002", m.group(1)), HomeFragmentBk.class);
    }

    @Test
    public void unlockedClientLogsInAgain() {
        // 011003 starts locked, so its login is refused.
        TestSupport.typeLogin("011003", "5555");
        expectDialog("Cliente bloqueado");
        View unlock = open(loginToHome("011001", "1234"), R.id.mainFragmentButtonsContainerThirdRowUnlockButton, UnlockFragment.class);
        type(unlock, R.id.etClient, "011003");
        click(unlock, R.id.btnSend);
        expectDialog("Desbloqueo exitoso");
        // After the unlock, the stub clears the flag and the same NIP logs in.
        assertFalse(client("011003").locked);
        waitForScreen(loginToHome("011003", "5555"), HomeFragmentBk.class);
    }

    /** 011002 types its NIP (validaNip) and is not the parent of 011003: refused, nothing changes. */
    @Test
    public void onlyTheParentWithItsNipRestoresOrUnlocks() {
        NavigationMain main = loginToHome("011002", "4321");
        // Waits until the session's validaNip is "true"; the unlock screen's NIP field is expected
        // to be visible only then.
        waitUntil("validaNip", () -> SingletonSession.getInstance().getValidaNip(main).equals("true"));
        View unlock = open(main, R.id.mainFragmentButtonsContainerThirdRowUnlockButton, UnlockFragment.class);
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.etNip).getVisibility());
        type(unlock, R.id.etClient, "011003");
        type(unlock, R.id.etNip, "4321");
        click(unlock, R.id.btnSend);
        // The NIP is right, but 011003 does not belong to 011002, so the client stays locked.
        expectDialog("no pertenece a su red");
        assertTrue(client("011003").locked);
        click(unlock, R.id.rlBtnReturn);
        View restore = open(main, R.id.mainFragmentButtonsContainerSecondRowReestablishButton, RestoreNipFragment.class);
        type(restore, R.id.etNipClient, "011003");
        // A wrong NIP is refused, and 011003 keeps 5555.
        type(restore, R.id.etNip, "0000");
        click(restore, R.id.btnSend);
        expectDialog("NIP incorrecto");
        assertEquals("5555", client("011003").nip);
    }

    @Test
    public void afterTheForcedChangeOfAnExpiredNipHomeOpens() {
        // 011004 has an expired NIP, so its login lands on ChangeNipFragment instead of home.
        View change = waitForScreen(loginToHome("011004", "1111"), ChangeNipFragment.class).getView();
        changeNip(change, "1111", "2222", "2222");
        expectDialog("Cambio de NIP exitoso");
        assertFalse(client("011004").expired);
        waitForScreen(loginToHome("011004", "2222"), HomeFragmentBk.class);
    }

    @Test
    public void consultShowsTheLastTopUpToThePhone() {
        // The sale is added to the stub before login; its trx, amount and date make up the
        // expected dialog.
        State.Sale sale = Backend.state().addSale("011001", "Venta", "5512345678", 20, null);
        NavigationMain main = loginToHome("011001", "1234");
        View menu = open(main, R.id.mainFragmentButtonsContainerFourRowConsultButton, SubMenuConsulta.class);
        click(menu, R.id.btnConsultaS);
        View consult = waitForScreen(main, ConsultFragment.class).getView();
        type(consult, R.id.etPhoneNum, "5512345678");
        click(consult, R.id.btnConsult);
        // The date is formatted as day/month/year with a 24-hour time.
        expectDialog("Respuesta a última recarga\nTransacción: " + sale.trx + "\nMonto: " + sale.amount
                + "\nFecha: " + sale.date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        // A phone number with no sales gives the "no recargas" message.
        type(consult, R.id.etPhoneNum, "5599999999");
        click(consult, R.id.btnConsult);
        expectDialog("No hay recargas al teléfono 5599999999");
        // A phone number of nine digits fails the format check.
        type(consult, R.id.etPhoneNum, "551234567");
        click(consult, R.id.btnConsult);
        expectDialog("Formato del teléfono incorrecto.");
    }

    /**
     * Fills the three NIP fields in order and taps send.
     */
    private static void changeNip(View change, String current, String nuevo, String confirm) {
        type(change, R.id.etCurrentNip, current);
        type(change, R.id.etNewNip, nuevo);
        type(change, R.id.etConfirmNip, confirm);
        click(change, R.id.btnSend);
    }

    /** Taps the button and waits for a new toast with the screen's error. */
    private static void clickForError(View screen, int button) {
        // The latest toast is kept so that the wait passes only on a new toast; otherwise an
        // earlier "Ocurrió un error" toast would satisfy it at once.
        Toast before = ShadowToast.getLatestToast();
        click(screen, button);
        waitUntil("the error", () -> ShadowToast.getLatestToast() != before
                && "Ocurrió un error".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the stub's stored record for a client, so assertions see what the backend saved.
     */
    private static State.Client client(String id) {
        return Backend.state().client(id);
    }
}
