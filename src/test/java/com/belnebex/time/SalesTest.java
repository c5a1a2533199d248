/*
 * Exercises the selling screens end to end: airtime and data packages paid from the wallet or by
 * card, buying balance, other card charges and the deposit form. These run against the stub
 * backend and a stubbed card app that is installed before each test. Tests log in through
 * openSell, openData or openFromHome, which keep the activity in main. They type into fields and
 * tap buttons, and where a card is used they play the card app's answer through TestSupport.
 * Results are read back from the stub: onlySale gives the single recorded sale, onlyRow the single
 * card-log row, and balance a client's wallet. The assertions for client 011001 start from 500, so
 * a 50 sale leaves 450 and a 150 purchase reaches 650.
 */
package com.belnebex.time;

import static com.belnebex.time.TestSupport.answerBillPocket;
import static com.belnebex.time.TestSupport.click;
import static com.belnebex.time.TestSupport.expectDialog;
import static com.belnebex.time.TestSupport.type;
import static com.belnebex.time.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.belnebex.time.fragments.BuyBalance.BuyBalance;
import com.belnebex.time.fragments.Data.DataFragment;
import com.belnebex.time.fragments.DownPayment.DownPaymentFragment;
import com.belnebex.time.fragments.OtherPayment.OtherPayment;
import com.belnebex.time.fragments.Oxxo.OxxoFragment;
import com.belnebex.time.fragments.Sell.SellFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuDownPayment;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.Backend;
import stubserver.Item;
import stubserver.ReportHandlers;
import stubserver.SalesHandlers;
import stubserver.SessionHandlers;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    /**
     * Activity of the latest login, set by openSell and openFromHome and read by the card and
     * navigation helpers.
     */
    private NavigationMain main;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // The card app stub must be in place before any test taps a card button, because the card
        // answers are played into it.
        TestSupport.installBillPocket();
    }

    @Test
    public void airtimeFromWallet() {
        View sell = openSell("011001", "1234");
        // Spinner position 2 is the amount that records a 50 sale, so 500 - 50 leaves 450.
        sellAirtime(sell, "5512345678", "5512345678", 2);
        expectDialog("Recarga exitosa\nNo. Transacción: 100001");
        State.Sale sale = onlySale();
        assertEquals("Venta", sale.type);
        assertEquals("5512345678", sale.phone);
        assertEquals(50.0, sale.amount, 0.001);
        // The wallet is charged only by the sale's amount, with nothing added on top.
        assertEquals(450.0, balance("011001"), 0.001);
    }

    @Test
    public void airtimeRefusals() {
        // 011002 is asked for its NIP on every sale.
        View sell = openSell("011002", "4321");
        type(sell, R.id.etNip, "4321");
        // The confirmation differs from the phone in its last digit, so the attempt is refused as
        // mismatched phones.
        sellAirtime(sell, "5512345678", "5512345679", 0);
        expectDialog("Los numeros del teléfono no coinciden!");
        // A wrong NIP on the wallet path gives "NIP incorrecto", while the card path below gives
        // "Nip no valido" for the same NIP.
        type(sell, R.id.etNip, "9999");
        sellAirtime(sell, "5512345678", "5512345678", 0);
        expectDialog("NIP incorrecto");
        // With the balance set to 10 and the correct NIP, the card sale is refused for lack of
        // funds.
        Backend.state().client("011002").balance = 10;
        type(sell, R.id.etPhoneNum, "5512345678");
        type(sell, R.id.etPhoneNumConf, "5512345678");
        type(sell, R.id.etNip, "9999");
        click(sell, R.id.btnCard);
        expectDialog("Nip no valido");
        type(sell, R.id.etNip, "4321");
        click(sell, R.id.btnCard);
        expectDialog("Saldo insuficiente en el cliente: 011002");
        // None of the four attempts records a sale, and the balance stays at the 10 set above.
        assertTrue(Backend.state().sales().isEmpty());
        assertEquals(10.0, balance("011002"), 0.001);
    }

    @Test
    public void airtimeByCard() {
        View sell = openSell("011001", "1234");
        // No amount is chosen, so the spinner's default gives a 20 sale, and 500 - 20 = 480.
        chargeCard(sell, "aprobada");
        expectDialog("No. Autorización: 100001\nCobro de tarjeta exitoso.\nFolio: AUT-555");
        assertEquals(20.0, onlySale().amount, 0.001);
        assertEquals(480.0, balance("011001"), 0.001);
        // The row opened before the charge is updated with the card's answer and the sale's folio.
        waitUntil("the folio in the bitácora", () -> "100001".equals(onlyRow().get("folioAutorizacion")));
        Map<String, String> row = onlyRow();
        assertEquals("aprobada", row.get("result"));
        assertEquals("AUT-555", row.get("authorization"));
        // monto holds cents padded to ten digits: 20.00 becomes 2000, then 0000002000.
        assertEquals("0000002000", row.get("monto"));
    }

    @Test
    public void airtimeCardDeclined() {
        View sell = openSell("011001", "1234");
        chargeCard(sell, "rechazada");
        expectDialog("No fue posible realizar cobro en tarjeta. \nTarjeta rechazada");
        // A declined charge still gets its answer written into the log row, but no sale is made
        // and the balance keeps 500.
        waitUntil("the bitácora update", () -> "AUT-555".equals(onlyRow().get("authorization")));
        assertEquals("rechazada", onlyRow().get("result"));
        assertTrue(Backend.state().sales().isEmpty());
        assertEquals(500.0, balance("011001"), 0.001);
    }

    @Test
    public void failedAirtimeSaleShowsAnError() {
        // A reply without the '|' separators, as a failed connection leaves none.
        Backend.socket("Venta", r -> "Servicio no disponible");
        sellAirtime(openSell("011001", "1234"), "5512345678", "5512345678", 0);
        // The failure appears as a toast, and no dialog with the notice title may open.
        waitUntil("the error", () -> "Ocurrió un error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestSupport.dialogText().contains("¡Aviso!"));
    }

    @Test
    public void dataPackageFromWallet() {
        View data = openData(R.id.btnDatos);
        // The package spinner lists both names in adapter order. Position 1 selects the 3GB
        // package, whose description and price 100.00 then show, and the wallet sale leaves 500 -
        // 100 = 400.
        assertEquals("INTERNET 1GB\nINTERNET 3GB", spinnerTexts(data));
        choose(data, 1);
        assertTrue(TestSupport.visibleText(data).contains("3 GB de navegación por 15 días\n100.00"));
        type(data, R.id.etPhoneNum, "5512345678");
        type(data, R.id.etPhoneNumConf, "5512345678");
        click(data, R.id.btnWallet);
        expectDialog("Paquete activado. No. Transacción: 100001");
        State.Sale sale = onlySale();
        // The sale carries the chosen package's id in its extra map.
        assertEquals("PI3GB", sale.extra.get("datosID"));
        assertEquals(400.0, balance("011001"), 0.001);
    }

    @Test
    public void dataSaleWithNoPackageListed() {
        // A failing product list leaves no package to choose, so the wallet tap is refused as
        // incomplete. openData still returns because it only waits for some adapter to be set.
        Backend.soap("getListasProductos", r -> {
            throw new Exception("Sin productos");
        });
        View data = openData(R.id.btnDatos);
        type(data, R.id.etPhoneNum, "5512345678");
        type(data, R.id.etPhoneNumConf, "5512345678");
        click(data, R.id.btnWallet);
        expectDialog("¡Favor de llenar todos los campos!");
        assertTrue(Backend.state().sales().isEmpty());
    }

    @Test
    public void unlimitedPackageByCard() {
        View data = openData(R.id.btnlimite);
        // Position 1 is the 200 package: the card sale leaves 500 - 200 = 300 and records package
        // id PSL200.
        assertEquals("SIN LIMITE 100\nSIN LIMITE 200", spinnerTexts(data));
        choose(data, 1);
        chargeCard(data, "aprobada");
        expectDialog("No. Autorización: 100001");
        assertEquals("PSL200", onlySale().extra.get("datosID"));
        assertEquals(300.0, balance("011001"), 0.001);
        waitUntil("the folio in the bitácora", () -> "100001".equals(onlyRow().get("folioAutorizacion")));
    }

    @Test
    public void buyBalanceByCard() {
        View buy = openFromHome(R.id.mainFragmentButtonsContainerRowBuyBalanceButton, BuyBalance.class);
        type(buy, R.id.etNip, "1234");
        type(buy, R.id.etAmount, "150");
        click(buy, R.id.btnCard);
        // An approved purchase of 150 adds to the wallet (500 + 150 = 650), and the sale keeps the
        // card authorization as folioBP.
        answerBillPocket(main, "aprobada");
        expectDialog("Compra exitosa");
        assertEquals(650.0, balance("011001"), 0.001);
        assertEquals("AUT-555", onlySale().extra.get("folioBP"));

        // The second attempt is declined, so the balance stays at 650 and the sale count stays at
        // the one from the first purchase.
        type(buy, R.id.etNip, "1234");
        type(buy, R.id.etAmount, "150");
        click(buy, R.id.btnCard);
        answerBillPocket(main, "rechazada");
        expectDialog("Tarjeta rechazada");
        assertEquals(650.0, balance("011001"), 0.001);
        assertEquals(1, Backend.state().sales().size());
    }

    @Test
    public void otherCardCharge() {
        View other = openFromHome(R.id.mainFragmentButtonsContainerRowOtherButton, OtherPayment.class);
        type(other, R.id.etNip, "9999");
        type(other, R.id.etAmount, "75");
        click(other, R.id.btnCreditCard);
        expectDialog("Nip no valido");
        // The wrong NIP is refused before the card app is used, so the card log is still empty.
        assertTrue(SalesHandlers.bitacora().isEmpty());

        type(other, R.id.etNip, "1234");
        click(other, R.id.btnCreditCard);
        answerBillPocket(main, "aprobada");
        expectDialog("Cobro de tarjeta exitoso. \nFolio AUT-555");
        waitUntil("the bitácora update", () -> "AUT-555".equals(onlyRow().get("authorization")));
        Map<String, String> row = onlyRow();
        assertEquals("aprobada", row.get("result"));
        // This row keeps the typed amount as is, unlike the ten-digit monto of the airtime row.
        assertEquals("75", row.get("amount"));
        // The user token ends in the logged-in client id 011001.
        assertEquals("bp-user-011001", row.get("userToken"));
    }

    @Test
    public void salesScreensOpenWithoutAStoredClientId() {
        main = TestSupport.loginToHome("011001", "1234");
        // The stored client id is emptied, then each sales screen is opened and left again. The
        // test passes if every step reaches the expected screen.
        SingletonSession.getInstance().saveClientId("", main);
        click(TestSupport.open(main, R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class), R.id.btnTelcel);
        click(TestSupport.waitForScreen(main, SellFragment.class).getView(), R.id.rlBtnReturn);
        click(TestSupport.waitForScreen(main, SubMenuFragment.class).getView(), R.id.btnDatos);
        click(TestSupport.waitForScreen(main, DataFragment.class).getView(), R.id.rlBtnReturn);
        click(TestSupport.waitForScreen(main, SubMenuFragment.class).getView(), R.id.rlBtnReturn);
        click(TestSupport.open(main, R.id.mainFragmentButtonsContainerRowBuyBalanceButton, BuyBalance.class), R.id.rlBtnReturn);
        TestSupport.open(main, R.id.mainFragmentButtonsContainerRowOtherButton, OtherPayment.class);
    }

    @Test
    public void downPaymentSendsWholeCentsAndShowsOnlyTheVoucher() {
        // 19.99 must reach the stub unchanged (delta 0). Only the voucher screen may follow, with
        // no dialog repeating the stub's message.
        sendDownPayment("19.99");
        TestSupport.waitForScreen(main, OxxoFragment.class);
        assertEquals(19.99, ReportHandlers.orders("011001").get(0).amount, 0);
        assertFalse(TestSupport.dialogText().contains("Referencia generada"));
    }

    @Test
    public void leftDownPaymentIgnoresALateReference() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // The stub holds the deposit request until the test has left the form, then answers with
        // success and a reference.
        Backend.soap("realizaPagoOxxoPay", r -> {
            // Waits up to 20 seconds for the latch and ignores whether it timed out, so the answer
            // is sent either way.
            left.await(20, TimeUnit.SECONDS);
            answered.set(true);
            return Item.ret().add(SessionHandlers.respuesta(0, "Referencia generada")).add("reference", "98000000000001").list();
        });
        // Tapping return right after send leaves the form while its request is still pending.
        click(sendDownPayment("100"), R.id.rlBtnReturn);
        TestSupport.waitForScreen(main, SubMenuDownPayment.class);
        left.countDown();
        waitUntil("the late answer", answered::get);
        // Half a second lets the reply arrive, and idling the main looper then runs anything it
        // posted. The app must still be on the sub-menu with no notice dialog.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.screen(main) instanceof SubMenuDownPayment);
        assertFalse(TestSupport.dialogText().contains("¡Aviso!"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private View openFromHome(int button, Class<? extends Fragment> screen) {
        // Logs in as 011001 and opens the given home button's screen, returning its view.
        // Afterwards main points at this login.
        main = TestSupport.loginToHome("011001", "1234");
        return TestSupport.open(main, button, screen);
    }

    /** Home → Depósito OXXO → Depósito: fills the form with this amount, taps Enviar and returns the form. */
    private View sendDownPayment(String amount) {
        // Logs in, opens the deposit form and fills it with fixed name, e-mail and phone, so only
        // the amount varies.
        click(openFromHome(R.id.mainFragmentButtonsContainerRowDownPaymentButton, SubMenuDownPayment.class), R.id.btnDownPayment);
        View form = TestSupport.waitForScreen(main, DownPaymentFragment.class).getView();
        type(form, R.id.etName, "Juan Pérez");
        type(form, R.id.etEmail, "cliente@correo.mx");
        type(form, R.id.etPhone, "5512345678");
        type(form, R.id.etImporte, amount);
        click(form, R.id.btnSend);
        return form;
    }

    /**
     * Logs in with the given client and NIP, then opens the airtime screen through the first
     * sub-menu.
     */
    private View openSell(String client, String nip) {
        main = TestSupport.loginToHome(client, nip);
        click(TestSupport.open(main, R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class), R.id.btnTelcel);
        return TestSupport.waitForScreen(main, SellFragment.class).getView();
    }

    private View openData(int button) {
        View sub = openFromHome(R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class);
        click(sub, button);
        View data = TestSupport.waitForScreen(main, DataFragment.class).getView();
        // The package list loads after the screen opens. Waiting for an adapter keeps choose and
        // spinnerTexts from reading a null one.
        waitUntil("the package list", () -> ((Spinner) data.findViewById(R.id.spnSku)).getAdapter() != null);
        return data;
    }

    /** Types the phone twice, taps Tarjeta and answers as BillPocket. */
    private void chargeCard(View screen, String result) {
        type(screen, R.id.etPhoneNum, "5512345678");
        type(screen, R.id.etPhoneNumConf, "5512345678");
        click(screen, R.id.btnCard);
        answerBillPocket(main, result);
    }

    /**
     * amount is a spinner position, not a sum in pesos.
     */
    private void sellAirtime(View sell, String phone, String confirm, int amount) {
        type(sell, R.id.etPhoneNum, phone);
        type(sell, R.id.etPhoneNumConf, confirm);
        choose(sell, amount);
        click(sell, R.id.btnWallet);
    }

    private void choose(View screen, int position) {
        // Uses the amount spinner on the airtime screen and falls back to the package spinner
        // where there is no amount spinner.
        Spinner spinner = screen.findViewById(screen.findViewById(R.id.spnAmount) != null ? R.id.spnAmount : R.id.spnSku);
        spinner.setSelection(position);
        // Idling runs the selection callback, so the screen has reacted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String spinnerTexts(View data) {
        Spinner spinner = data.findViewById(R.id.spnSku);
        StringBuilder text = new StringBuilder();
        // Joins each adapter item's string form with newlines, giving "A\nB" for two items. It
        // needs a non-null adapter.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            text.append(i > 0 ? "\n" : "").append(spinner.getAdapter().getItem(i));
        }
        return text.toString();
    }

    private static State.Sale onlySale() {
        // Waits until at least one sale exists, then fails if there is more than one.
        waitUntil("a sale in the log", () -> !Backend.state().sales().isEmpty());
        List<State.Sale> sales = Backend.state().sales();
        assertEquals(1, sales.size());
        return sales.get(0);
    }

    private static Map<String, String> onlyRow() {
        // Does not wait; callers wait for the row's update themselves. Zero rows or more than one
        // row fails the assertion.
        List<Map<String, String>> rows = SalesHandlers.bitacora();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private static double balance(String client) {
        // Reads the stub's live balance for the client, so it reflects every sale made so far.
        return Backend.state().client(client).balance;
    }
}
