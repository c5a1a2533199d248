/*
 * Exercises service bill payments end to end: picking a service, confirming the reference and SMS
 * phone through a re-entry dialog, paying from the wallet or by card, scanning a barcode, and
 * listing and resending receipts from the service history. openServices waits until the session
 * knows whether a NIP is needed and the service list has loaded. After that, pick, confirm and
 * fill drive the form in that order. Payments are read back from the stub through payments, which
 * keeps only one client's sales of type Servicio. For the services paid here, a commission of 10
 * is added to the amount, so a bill of 150 charges 160.
 */
package com.belnebex.time;

import static com.belnebex.time.TestSupport.answerBillPocket;
import static com.belnebex.time.TestSupport.click;
import static com.belnebex.time.TestSupport.dialogText;
import static com.belnebex.time.TestSupport.dismissDialogs;
import static com.belnebex.time.TestSupport.expectDialog;
import static com.belnebex.time.TestSupport.loginToHome;
import static com.belnebex.time.TestSupport.open;
import static com.belnebex.time.TestSupport.text;
import static com.belnebex.time.TestSupport.type;
import static com.belnebex.time.TestSupport.visibleText;
import static com.belnebex.time.TestSupport.waitForScreen;
import static com.belnebex.time.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.belnebex.time.fragments.SellService.SellServiceFragment;
import com.belnebex.time.fragments.ServiceHistory.ServiceHistoryFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;
import com.android.internal.telephony.ISms;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.android.gms.samples.vision.barcodereader.BarcodeCapture;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.Backend;
import stubserver.SalesHandlers;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * The e-mail and SMS phone typed into every filled form; assertReceipts checks that the
     * receipts went to them.
     */
    private static final String EMAIL = "cliente@correo.mx";
    private static final String SMS_PHONE = "5512345678";

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // A phone's SMS service, which Robolectric's device lacks (asBinder must not be null).
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
    }

    @Test
    public void paysABillFromTheWallet() {
        View root = openServices(loginToHome("011001", "1234"));
        // Pays a 150 bill. With the 10 commission, the stub records totalServicio 160.00 and takes
        // 160 from the 500 balance.
        payCfe(root, "123456789012", "150");
        State.Sale sale = payments("011001").get(0);
        String folio = sale.extra.get("folioProveedor");
        // Both the success text and the receipt line must appear in the dialogs, and the receipt
        // line carries the provider folio of the recorded sale.
        waitUntil("the payment's messages", () -> dialogText().contains("Se ha realizado la transacción con éxito.")
                && dialogText().contains("Pago con folio " + folio + ": comprobante enviado a " + EMAIL));
        assertEquals(500 - 160, Backend.state().client("011001").balance, 0.001);
        assertEquals("123456789012", sale.extra.get("referencia"));
        assertEquals("160.00", sale.extra.get("totalServicio"));
        assertReceipts(sale);
    }

    @Test
    public void paysAServiceWhoseAmountHasCents() {
        View root = openServices(loginToHome("011001", "1234"));
        pick(root, "Predial");
        // Picking this service fills the total by itself before any amount is typed. It shows as
        // T. $259.5, the double printed without a trailing zero.
        assertEquals("T. $259.5", text(root, R.id.etTotal));
        confirm(root, R.id.etReference, "123456789012", "123456789012");
        click(root, R.id.btnWallet);
        waitUntil("the payment", () -> !payments("011001").isEmpty());
        // The sale records 249.50 and the wallet loses 259.50, which is the 10 commission on top.
        assertEquals(249.50, payments("011001").get(0).amount, 0.001);
        assertEquals(500 - 259.50, Backend.state().client("011001").balance, 0.001);
    }

    @Test
    public void servicesScreenClosesWithoutAStoredClientId() {
        NavigationMain main = loginToHome("011001", "1234");
        // With the stored client id emptied, the services screen must still open, and its return
        // button must lead back to the sub-menu.
        SingletonSession.getInstance().saveClientId("", main);
        click(open(main, R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class), R.id.btnServicios);
        click(waitForScreen(main, SellServiceFragment.class).getView(), R.id.rlBtnReturn);
        waitForScreen(main, SubMenuFragment.class);
    }

    @Test
    public void walletPaymentRefusals() {
        // 011005 must type its NIP and holds 100 pesos.
        View root = openServices(loginToHome("011005", "2468"));
        // For this client the NIP field is visible, so every wallet attempt below types a NIP.
        assertEquals(View.VISIBLE, root.findViewById(R.id.etNip).getVisibility());
        pick(root, "CFE Luz");

        // A differing confirmation clears the reference, so the next pay attempt is refused as
        // incomplete.
        confirm(root, R.id.etReference, "123456789012", "123456789013");
        expectDialog("Los datos no son los mismos");
        assertEquals("", text(root, R.id.etReference));
        type(root, R.id.etAmount, "50");
        type(root, R.id.etNip, "2468");
        click(root, R.id.btnWallet);
        expectDialog("¡¡Hay Campos Incompletos!!");

        // fill confirms a correct reference again and retypes the amount, so only the NIP is wrong
        // in this attempt.
        fill(root, "123456789012", "50");
        type(root, R.id.etNip, "1111");
        click(root, R.id.btnWallet);
        expectDialog("NIP incorrecto");

        // 95 plus the 10 commission is 105, above the balance of 100, so the stub refuses it with
        // code 11 and neither the balance nor the payments change.
        fill(root, "123456789012", "95");
        type(root, R.id.etNip, "2468");
        click(root, R.id.btnWallet);
        expectDialog("código de error: 11\nSaldo insuficiente");
        assertEquals(100, Backend.state().client("011005").balance, 0.001);
        assertTrue(payments("011005").isEmpty());
    }

    @Test
    public void scannedBarcodeFillsReferenceAndAmountByTheServiceRule() {
        NavigationMain main = loginToHome("011001", "1234");
        View root = openServices(main);
        // Rule "2": 30 characters, reference [2,14), amount [24,29).
        pick(root, "CFE Luz");
        // Rule 2 traced: 2 + 12 + 10 + 5 + 1 = 30 characters. The amount slice 00150 shows as 150,
        // and the total adds 10 to read T. $160.0.
        scan(main, root, "01" + "123456789012" + "0000000000" + "00150" + "9");
        assertEquals("123456789012", text(root, R.id.etReference));
        assertEquals("150", text(root, R.id.etAmount));
        assertEquals("T. $160.0", text(root, R.id.etTotal));
        // Rule "1": 20 characters, reference [0,10), amount [12,17).
        pick(root, "Agua Municipal");
        // Rule 1 traced: 10 + 2 + 5 + 3 = 20 characters, and the slice 00275 becomes 275.
        scan(main, root, "1234567890" + "00" + "00275" + "000");
        assertEquals("1234567890", text(root, R.id.etReference));
        assertEquals("275", text(root, R.id.etAmount));
        // Rule "79": 22 characters, the whole code is the reference, amount [14,19).
        pick(root, "Telmex");
        // Rule 79 traced: 14 + 5 + 3 = 22 characters, and the slice 00399 becomes 399.
        scan(main, root, "55512345678901" + "00399" + "000");
        assertEquals("5551234567890100399000", text(root, R.id.etReference));
        assertEquals("399", text(root, R.id.etAmount));
        // A code of another length fills nothing.
        scan(main, root, "55512345678901");
        // The 14-character code brings a rescan dialog, and both fields end up empty even though
        // the rule-79 values were shown before.
        expectDialog("Escanear nuevamente por favor");
        assertEquals("", text(root, R.id.etReference));
        assertEquals("", text(root, R.id.etAmount));
    }

    @Test
    public void paysABillByCardOnlyWhenBillPocketApproves() {
        // Only this test in the file installs the card app stub.
        TestSupport.installBillPocket();
        NavigationMain main = loginToHome("011001", "1234");
        View root = openServices(main);
        pick(root, "CFE Luz");
        fill(root, "123456789012", "150");

        // A declined card records no payment and leaves the balance at 500.
        click(root, R.id.btnCard);
        answerBillPocket(main, "rechazada");
        expectDialog("Tarjeta rechazada");
        assertTrue(payments("011001").isEmpty());
        assertEquals(500, Backend.state().client("011001").balance, 0.001);

        click(root, R.id.btnCard);
        Intent started = answerBillPocket(main, "aprobada");
        // The card app is started with the total including commission, 160.0, not the typed 150.
        assertEquals("160.0", started.getStringExtra("amount"));
        waitUntil("the card payment's message", () -> dialogText().contains("Cobro de tarjeta exitoso.\nFolio: AUT-555"));
        String folio = payments("011001").get(0).extra.get("folioProveedor");
        assertTrue(dialogText().contains("No. Autorización: " + folio));
        // The last log row is checked, not the only one, because the log may also hold the earlier
        // declined attempt.
        waitUntil("the card log to get the folio", () -> {
            List<Map<String, String>> log = SalesHandlers.bitacora();
            return folio.equals(log.get(log.size() - 1).get("folioAutorizacion"));
        });
        // The receipt is stored after the payment, so the test waits for it before assertReceipts
        // reads it.
        waitUntil("the receipt", () -> payments("011001").get(0).extra.containsKey("comprobante"));
        assertReceipts(payments("011001").get(0));
    }

    /** The e-mail receipt and the one SMS carry the typed amount of 150, its total and the provider folio. */
    private static void assertReceipts(State.Sale sale) {
        String folio = sale.extra.get("folioProveedor");
        // The e-mail receipt is pipe-separated: typed amount, commission, total, reference and
        // authorization folio.
        assertTrue(sale.extra.get("comprobante").contains("Monto $150|Comisión $10.00|Total $160.0|"
                + "Referencia: 123456789012|Folio autorizacion: " + folio));
        // Only the last multipart SMS is checked. Its joined parts must begin with the service,
        // total, reference and folio lines.
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals(SMS_PHONE, sms.getDestinationAddress());
        assertTrue(String.join("", sms.getParts()).startsWith("Pago de servicio: CFE Luz\nTotal $160.0\n"
                + "Referencia: 123456789012\nNum. aut.: " + folio + "\n"));
    }

    @Test
    public void historyListsThePaymentsOfARangeAndResendsAReceipt() {
        NavigationMain main = loginToHome("011001", "1234");
        View root = openServices(main);
        // The payment is made today, so it is the one the history search must list.
        payCfe(root, "123456789012", "150");
        waitUntil("the receipt", () -> dialogText().contains("comprobante enviado a " + EMAIL));
        // Dialogs are closed here, so the later dialog checks only see the history screen's
        // dialogs.
        dismissDialogs();
        State.Sale sale = payments("011001").get(0);

        // Two return taps lead from the services screen back home before Consultas is opened.
        click(root, R.id.rlBtnReturn);
        click(waitForScreen(main, SubMenuFragment.class).getView(), R.id.rlBtnReturn);
        click(open(main, R.id.mainFragmentButtonsContainerFourRowConsultButton, SubMenuConsulta.class), R.id.btnConServicios);
        ServiceHistoryFragment history = waitForScreen(main, ServiceHistoryFragment.class);
        View form = history.getView();

        LocalDate today = LocalDate.now();
        // The window from three days ago to today must hold exactly the payment just made: a first
        // entry and no second.
        search(history, today.minusDays(3), today);
        waitUntil("the payments listed", () -> visibleText(form).contains("Historial - Servicio 1"));
        String list = visibleText(form);
        assertFalse(list.contains("Historial - Servicio 2"));
        // The entry shows the typed amount as Monto 150.00 and the charged sum as Total 160.0.
        assertTrue(list.contains("CFE Luz\nFolio:\n" + sale.extra.get("folioProveedor") + "\nReferencia:\n123456789012\nMonto:\n150.00"));
        assertTrue(list.contains("Total:\n160.0\nCorreo:\n" + EMAIL));

        // Resending raises the sale's resend counter to "1".
        findButton(form, main.getString(R.string.reenvio)).performClick();
        expectDialog("Comprobante reenviado a " + EMAIL);
        assertEquals("1", sale.extra.get("reenvios"));

        findButton(form, main.getString(R.string.regresar)).performClick();
        // A window from 40 to 10 days ago leaves out today's payment. Once the processing dialog
        // is gone, the list container has no children and rlMiddle is visible.
        search(history, today.minusDays(40), today.minusDays(10));
        waitUntil("the answer", () -> !dialogText().contains("Procesando Datos"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.rlMiddle).getVisibility());
        assertEquals(0, ((ViewGroup) form.findViewById(R.id.llMain)).getChildCount());
    }

    /** Home → SubMenu → Servicios, once the session knows whether to ask for the NIP; returns the screen's view with its services loaded. */
    private static View openServices(NavigationMain main) {
        // The wait makes the screen open only after the client's info has filled the NIP setting.
        waitUntil("the client's info", () -> !SingletonSession.getInstance().getValidaNip(main).isEmpty());
        click(open(main, R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class), R.id.btnServicios);
        View root = waitForScreen(main, SellServiceFragment.class).getView();
        // Services load after the screen opens, and pick needs their adapter.
        waitUntil("the services", () -> ((AutoCompleteTextView) root.findViewById(R.id.acServices)).getAdapter() != null);
        return root;
    }

    /** Taps the services field and the row with this name in its drop-down. */
    private static void pick(View root, String service) {
        AutoCompleteTextView services = root.findViewById(R.id.acServices);
        // Opening the field and idling after each step lets the drop-down appear and its callbacks
        // run before the next step.
        services.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every matching row is selected in turn, so with duplicate names the last one wins. With
        // no match, no row is selected before the completion below.
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            if (services.getAdapter().getItem(i).toString().equals(service)) {
                services.setListSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Completion applies the selected row as if it had been tapped.
        services.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field, leaves it for the amount field and types the value again in the confirmation dialog. */
    private static void confirm(View root, int field, String value, String again) {
        root.findViewById(field).requestFocus();
        type(root, field, value);
        // Moving focus to the amount field brings up the confirmation dialog, which is found
        // through its txValidar field. This applies to the SMS phone too.
        root.findViewById(R.id.etAmount).requestFocus();
        waitUntil("the confirmation dialog", () -> TestSupport.dialogWith(R.id.txValidar) != null);
        View dialog = TestSupport.dialogWith(R.id.txValidar).getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.txValidar)).setText(again);
        click(dialog, R.id.btnOk);
    }

    /** Confirmed reference, amount, the receipt's e-mail and confirmed SMS phone. */
    private static void fill(View root, String reference, String amount) {
        // The reference is confirmed before the amount is typed, and the SMS phone is confirmed
        // last with the same value entered twice.
        confirm(root, R.id.etReference, reference, reference);
        type(root, R.id.etAmount, amount);
        type(root, R.id.etEmailNotice, EMAIL);
        confirm(root, R.id.etSmsTel, SMS_PHONE, SMS_PHONE);
    }

    private static void payCfe(View root, String reference, String amount) {
        pick(root, "CFE Luz");
        fill(root, reference, amount);
        click(root, R.id.btnWallet);
        // Waits on client 011001's payments only, so payCfe suits only that login.
        waitUntil("the payment", () -> !payments("011001").isEmpty());
    }

    /** Opens the scanner and plays the camera reading this code. */
    private static void scan(NavigationMain main, View root, String code) {
        // The scan button must bring up the fragment found at R.id.scanner. deliver then plays a
        // Barcode whose raw and display values are both the code.
        click(root, R.id.btnScan);
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        barcode.displayValue = code;
        ((BarcodeCapture) main.getSupportFragmentManager().findFragmentById(R.id.scanner)).deliver(barcode);
        // Idling lets the screen handle the delivered code before the test reads the fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks both dates in the calendar pickers and taps Buscar. */
    private static void search(ServiceHistoryFragment history, LocalDate from, LocalDate to) {
        pickDate(history, R.id.etBeginDate, "Fecha inicial", from);
        pickDate(history, R.id.etEndDate, "Fecha final", to);
        click(history.getView(), R.id.btnSend);
    }

    private static void pickDate(ServiceHistoryFragment history, int field, String tag, LocalDate date) {
        click(history.getView(), field);
        // Each picker is found among the history screen's child fragments by the tag it was shown
        // with.
        CalendarDatePickerDialogFragment picker =
                (CalendarDatePickerDialogFragment) history.getChildFragmentManager().findFragmentByTag(tag);
        // The picker's months are zero-based, so LocalDate's month value is lowered by one: March,
        // 3, is passed as 2.
        picker.onDayOfMonthSelected(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(picker.getView(), R.id.done_button);
    }

    /** The shown button with this text. */
    private static Button findButton(View view, String text) {
        // Matches only a button that is shown and whose text equals the given text exactly.
        return TestSupport.find(view, Button.class, b -> b.getText().toString().equals(text) && b.isShown());
    }

    private static List<State.Sale> payments(String client) {
        // Keeps one client's sales of type Servicio, in the order the stub returns them.
        return Backend.state().sales(s -> s.type.equals("Servicio") && s.client.equals(client));
    }
}
