/*
 * Drives the report, daily-usage and deposit screens end to end under Robolectric, against a stub
 * backend that a test may seed or override before logging in. A test calls home to log in and
 * reach the home screen. It then walks the menus with consultas, downPaymentForm or deposit and
 * reads values off the live view tree, mostly through row, which finds the value cell next to a
 * label in a table. The main field holds the activity of the latest login, so the navigation
 * helpers only work after home has run. Deposit tests compare what the screen shows with the
 * orders the stub recorded for the client.
 */
package com.belnebex.time;

import static com.belnebex.time.TestSupport.click;
import static com.belnebex.time.TestSupport.expectDialog;
import static com.belnebex.time.TestSupport.type;
import static com.belnebex.time.TestSupport.visibleText;
import static com.belnebex.time.TestSupport.waitForScreen;
import static com.belnebex.time.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.time.fragments.DailyUsage.DailyFragment;
import com.belnebex.time.fragments.DownPayment.DownPaymentFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Oxxo.OxxoFragment;
import com.belnebex.time.fragments.OxxoReport.OxxoReportFragment;
import com.belnebex.time.fragments.Report.ReportFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;
import com.belnebex.time.fragments.SubMenu.SubMenuDownPayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.Backend;
import stubserver.ReportHandlers;
import stubserver.ServiceHandlers;

/** Sales report, daily usage and OXXO deposits (Home → Consultas, Home → Depósito OXXO). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Activity of the latest login. home sets it and every later login replaces it; each
     * navigation helper reads it.
     */
    private NavigationMain main;

    @Before
    public void setUp() {
        // Runs before every test, ahead of any seeding or handler override that the test then
        // makes through Backend.
        TestSupport.startBackend();
    }

    @Test
    public void reportListsEarlierSalesOfTheClient() {
        // Two sales by different clients, and only the first belongs to the logged-in client. Its
        // operator code "01" must show on screen as the operator's name.
        Backend.state().addSale("011001", "Venta", "5512345678", 20, Collections.singletonMap("operador", "01"));
        Backend.state().addSale("011002", "Venta", "5587654321", 30, null);
        home("011001", "1234");
        View report = consultas(R.id.btnReporte, ReportFragment.class);
        // The report loads after the screen opens, so the test waits for the first entry. The
        // check for a second entry then shows that the other client's sale is left out.
        waitUntil("the report", () -> visibleText(report).contains("Transacción 1"));
        assertFalse(visibleText(report).contains("Transacción 2"));
        assertEquals("5512345678", row(report, "Destino:"));
        assertEquals("20.00", row(report, "Importe:"));
        assertEquals("TELCEL", row(report, "Operador:"));
        // The date cell must begin with today's yyyy-MM-dd form, as LocalDate.toString gives it.
        assertTrue(row(report, "Fecha:").startsWith(LocalDate.now().toString()));
    }

    @Test
    public void reportOffWithWindowOfZeroDays() {
        // Client 021001 must get the unavailable toast instead of a list, and no transaction label
        // may appear.
        home("021001", "2222");
        View report = consultas(R.id.btnReporte, ReportFragment.class);
        waitUntil("the refusal", () -> "Funcionalidad no disponible en estos momentos. ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(visibleText(report).contains("Transacción"));
    }

    @Test
    public void dailyUsageSumsTodaysSales() {
        // Three sales for the logged-in client, one of each kind, plus one sale for another client
        // that must not be counted. Traced: airtime 20, data 50 and a service of 300 with a 10.00
        // default commission, so the counter reads 3, not 4.
        Backend.state().addSale("011001", "Venta", "5512345678", 20, null);
        Backend.state().addSale("011001", "VentaPaquete", "5512345678", 50, null);
        Backend.state().addSale("011001", ServiceHandlers.TYPE, "", 300, Collections.singletonMap("comisionDefault", "10.00"));
        Backend.state().addSale("011002", "Venta", "5587654321", 30, null);
        home("011001", "1234");
        View daily = consultas(R.id.btnConsumoDiario, DailyFragment.class);
        waitUntil("today's totals", () -> visibleText(daily).contains("Monto TAE:"));
        assertEquals("20.00", row(daily, "Monto TAE:"));
        assertEquals("50.00", row(daily, "Monto DATOS:"));
        assertEquals("300.00", row(daily, "Monto SERVICIOS:"));
        assertEquals("10.00", row(daily, "Comisión SERVICIOS:"));
        assertEquals("3", row(daily, "Transacciónes:"));
    }

    @Test
    public void oxxoDepositShowsTheVoucher() {
        home("011001", "1234");
        // deposit fills the form and waits for the voucher, and the stub's first order for the
        // client is the one it created.
        View voucher = deposit("250.50");
        ReportHandlers.Order order = ReportHandlers.orders("011001").get(0);
        assertEquals(250.50, order.amount, 0.001);
        // The reference has 14 characters, and the voucher groups them 4-4-4-2 with dashes. For
        // abcdefghijklmn it shows abcd-efgh-ijkl-mn.
        assertEquals(14, order.reference.length());
        String r = order.reference;
        assertEquals(r.substring(0, 4) + "-" + r.substring(4, 8) + "-" + r.substring(8, 12) + "-" + r.substring(12),
                ((TextView) voucher.findViewById(R.id.tvReference)).getText().toString());
        assertEquals("$ 250.50 MXN", ((TextView) voucher.findViewById(R.id.tvMontoB)).getText().toString());
    }

    @Test
    public void oxxoDepositRefusesBadAmountOrEmail() {
        home("011001", "1234");
        View form = downPaymentForm();
        // The same form is refilled three times, and each bad value gets its own dialog: 10000.01
        // is over the 10000 cap, 14.99 is under the 15 floor, and an address lacking the ".mx"
        // part is refused.
        fill(form, "cliente@correo.mx", "10000.01");
        expectDialog("¡Monto máximo de $10000!");
        fill(form, "cliente@correo.mx", "14.99");
        expectDialog("¡Monto minimo de $15!");
        fill(form, "cliente@correo", "100");
        expectDialog("Debes ingresar un correo valido");
        // None of the three refused attempts may create an order in the stub.
        assertTrue(ReportHandlers.orders("011001").isEmpty());
    }

    @Test
    public void pendingOxxoPaymentsListTheOrder() {
        home("011001", "1234");
        // From the voucher, two return taps go back through the form to the deposit sub-menu,
        // whose btnCon opens the pending list.
        click(deposit("120"), R.id.rlBtnReturn);
        click(waitForScreen(main, DownPaymentFragment.class).getView(), R.id.rlBtnReturn);
        click(waitForScreen(main, SubMenuDownPayment.class).getView(), R.id.btnCon);
        View pending = waitForScreen(main, OxxoReportFragment.class).getView();
        waitUntil("the pending payment", () -> visibleText(pending).contains("Pago Pendiente"));
        List<ReportHandlers.Order> orders = ReportHandlers.orders("011001");
        String r = orders.get(0).reference;
        String text = visibleText(pending);
        assertTrue(text, text.contains(r.substring(0, 4) + "-" + r.substring(4, 8) + "-" + r.substring(8, 12) + "-" + r.substring(12)));
        assertEquals("120.00", row(pending, "Monto:"));
        // Only the first 10 characters of the expiry cell are compared, which is the yyyy-MM-dd
        // part of the order's expiry.
        assertEquals(orders.get(0).expiresAt.toLocalDate().toString(), row(pending, "Fecha Exp:").substring(0, 10));
    }

    @Test
    public void reportScreensOpenWithoutAClientId() {
        home("011001", "1234");
        // With the stored client id emptied, the test passes if each report screen still opens and
        // returns to the expected screen without a crash.
        SingletonSession.getInstance().saveClientId("", main);
        View report = consultas(R.id.btnReporte, ReportFragment.class);
        waitUntil("the refusal", () -> "Funcionalidad no disponible en estos momentos. ".equals(ShadowToast.getTextOfLatestToast()));
        click(report, R.id.rlBtnReturn);
        click(waitForScreen(main, SubMenuConsulta.class).getView(), R.id.btnConsumoDiario);
        click(waitForScreen(main, DailyFragment.class).getView(), R.id.rlBtnReturn);
        main.onBackPressed();
        click(TestSupport.open(main, R.id.mainFragmentButtonsContainerRowDownPaymentButton, SubMenuDownPayment.class), R.id.btnCon);
        waitForScreen(main, OxxoReportFragment.class);
    }

    /** The activity goes (the system may end it) while a report loads: its late refusal reaches no screen. */
    @Test
    public void reportsLeftWhileLoadingDropTheirLateReply() {
        // Each call passes the backend method the screen calls while it loads, together with the
        // step that opens that screen. home runs again inside, so main is replaced.
        leaveWhileLoading("traerDiasReporte", () -> consultas(R.id.btnReporte, ReportFragment.class));
        leaveWhileLoading("pagosPendientesOxxoPay", () -> click(TestSupport.open(main,
                R.id.mainFragmentButtonsContainerRowDownPaymentButton, SubMenuDownPayment.class), R.id.btnCon));
    }

    /**
     * Makes the stub's answer to method wait one second, release the latch and then fail, so the
     * failure arrives after main.recreate has torn down the screen that asked. Uncaught exceptions
     * on the test thread are collected instead of ending the run, and that list must stay empty.
     */
    private void leaveWhileLoading(String method, Runnable openReport) {
        CountDownLatch answered = new CountDownLatch(1);
        Backend.soap(method, r -> {
            // The one-second sleep keeps the call pending until the recreate below has happened.
            Thread.sleep(1000);
            answered.countDown();
            throw new Exception("Servicio no disponible");
        });
        home("011001", "1234");
        openReport.run();
        List<Throwable> crashes = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler given = thread.getUncaughtExceptionHandler();
        // Anything thrown on this thread while the late reply is handled lands in crashes. The
        // finally block puts the earlier handler back even if a wait fails.
        thread.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            main.recreate();
            // After the stub has answered, one more second passes so the failure can travel back
            // and be handled before crashes is checked.
            waitUntil("the late reply", () -> answered.getCount() == 0);
            long end = System.currentTimeMillis() + 1000;
            waitUntil("the reply to arrive", () -> System.currentTimeMillis() > end);
        } finally {
            thread.setUncaughtExceptionHandler(given);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    private void home(String client, String nip) {
        main = TestSupport.loginToHome(client, nip);
        waitForScreen(main, HomeFragmentBk.class);
    }

    /** Home → Consultas → the given button. */
    private View consultas(int button, Class<? extends Fragment> screen) {
        // Opens the Consultas sub-menu from home, taps the given button and returns the screen's
        // view once that screen class is shown.
        click(TestSupport.open(main, R.id.mainFragmentButtonsContainerFourRowConsultButton, SubMenuConsulta.class), button);
        return waitForScreen(main, screen).getView();
    }

    /** Home → Depósito OXXO → Depósito. */
    private View downPaymentForm() {
        click(TestSupport.open(main, R.id.mainFragmentButtonsContainerRowDownPaymentButton, SubMenuDownPayment.class), R.id.btnDownPayment);
        return waitForScreen(main, DownPaymentFragment.class).getView();
    }

    /**
     * Types the name, e-mail, phone and amount, then taps send. Name and phone are fixed, so only
     * the e-mail and the amount vary between calls.
     */
    private void fill(View form, String email, String amount) {
        type(form, R.id.etName, "Juan Pérez");
        type(form, R.id.etEmail, email);
        type(form, R.id.etPhone, "5512345678");
        type(form, R.id.etImporte, amount);
        click(form, R.id.btnSend);
    }

    /** Generates a deposit reference and returns the voucher screen. */
    private View deposit(String amount) {
        fill(downPaymentForm(), "cliente@correo.mx", amount);
        View voucher = waitForScreen(main, OxxoFragment.class).getView();
        return voucher;
    }

    /** The value cell of the first table row whose label is this. */
    private static String row(View root, String label) {
        // A match needs a TableRow with at least two children whose first child's text equals the
        // label. Both children are cast to TextView, so a row holding other views in those places
        // throws ClassCastException.
        if (root instanceof TableRow && ((TableRow) root).getChildCount() > 1
                && label.equals(((TextView) ((TableRow) root).getChildAt(0)).getText().toString())) {
            return ((TextView) ((TableRow) root).getChildAt(1)).getText().toString();
        }
        // Otherwise the children are searched depth-first in order, and the first non-null hit
        // wins. With duplicate labels, the earliest row in the tree is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String value = row(((ViewGroup) root).getChildAt(i), label);
                if (value != null) {
                    return value;
                }
            }
        }
        // Returns null when no row carries the label, so an assertEquals on it fails with a null
        // actual value.
        return null;
    }
}
