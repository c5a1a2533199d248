/*
 * Robolectric tests of the store-credit screens: the lookup-and-send form (FiadoFragment), the
 * customer list (FiadoListaFragment) and one customer's movement detail
 * (DetalleMovimientoFragment). Each test logs in as a store, opens the form from Home and drives
 * it with buscar (type a phone, tap search) and enviar (pick a movement, type an amount, send).
 * Results are checked on screen and against the balances FiadoHandlers holds. Lookups answer
 * asynchronously, so each test waits for the expected text in txtMensaje before taking its next
 * step.
 */
package com.belnebex.time;

import static com.belnebex.time.TestSupport.click;
import static com.belnebex.time.TestSupport.expectDialog;
import static com.belnebex.time.TestSupport.text;
import static com.belnebex.time.TestSupport.type;
import static com.belnebex.time.TestSupport.visibleText;
import static com.belnebex.time.TestSupport.waitForScreen;
import static com.belnebex.time.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.belnebex.time.fragments.DetalleMovimiento.DetalleMovimientoFragment;
import com.belnebex.time.fragments.Fiado.FiadoFragment;
import com.belnebex.time.fragments.FiadoLista.FiadoListaFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import stubserver.FiadoHandlers;

/** Store credit: Home → Más opciones → Fiado, as a store's clerk uses it. Seed: stubs/server/data/fiado.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone tall enough to show every row of the lists
public class FiadoTest {

    @Before
    public void setUp() {
        // Every test needs the backend running before it logs in.
        TestSupport.startBackend();
    }

    @Test
    public void lookupFillsAKnownCustomerAndRejectsAnUnknownPhone() {
        View v = openFiado("011001", "1234");
        buscar(v, "5512345678");
        // The message joins the customer's name and the amount owed; waiting for the exact text
        // also proves the lookup has finished.
        waitUntil("the amount owed", () -> text(v, R.id.txtMensaje).equals("María López - $250.00"));
        assertEquals("María López", text(v, R.id.etNom));
        assertEquals("maria@correo.example", text(v, R.id.etCorreo));

        // A customer of another store (011002) is not one of this store's.
        buscar(v, "5511112222");
        // A phone registered to another store is reported as nonexistent, and the name field is
        // left empty.
        waitUntil("unknown phone", () -> text(v, R.id.txtMensaje).equals("El télefono no existe"));
        assertEquals("", text(v, R.id.etNom));
    }

    @Test
    public void creditThenPaymentChangeTheAmountOwed() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        View v = openFiado(main);
        buscar(v, "5512345678");
        // Waiting only for the suffix confirms the lookup finished before a movement is sent.
        waitUntil("the amount owed", () -> text(v, R.id.txtMensaje).endsWith("$250.00"));
        enviar(v, "Fiado", "100");
        // A credit adds to the debt: 250 + 100 = 350, shown in the dialog and held by the backend.
        expectDialog("Fiado registrado por $100.00. Saldo pendiente: $350.00");
        assertEquals(350.0, saldo("011001", "5512345678"), 0.001);

        // Looked up again because the previous send cleared the form, including the chosen
        // movement.
        buscar(v, "5512345678");
        waitUntil("the amount owed", () -> text(v, R.id.txtMensaje).equals("María López - $350.00"));
        enviar(v, "Abono", "50");
        // A payment subtracts: 350 - 50 = 300.
        expectDialog("Abono registrado por $50.00. Saldo pendiente: $300.00");
        assertEquals(300.0, saldo("011001", "5512345678"), 0.001);

        // The cleared form has no movement chosen: sent without a lookup, it records nothing.
        type(v, R.id.etCelular, "5587654321");
        type(v, R.id.etNom, "Juan Pérez");
        type(v, R.id.etCorreo, "juan@correo.example");
        type(v, R.id.etMonto, "20");
        click(v, R.id.btnSend);
        // Without a lookup the send is refused, and that other customer's balance stays at the
        // seeded 120.
        expectDialog("Tipo de movimiento no válido");
        assertEquals(120.0, saldo("011001", "5587654321"), 0.001);

        // With the amount on screen, Consultar opens this customer's detail (found by phone).
        buscar(v, "5512345678");
        waitUntil("the amount owed", () -> text(v, R.id.txtMensaje).equals("María López - $300.00"));
        // With an amount on screen, Consultar goes straight to this customer's detail; on a fresh
        // form the same button opens the list instead.
        click(v, R.id.btnConsultaF);
        View d = waitForScreen(main, DetalleMovimientoFragment.class).getView();
        // Movements recorded during the test carry the device's current day, so the expected text
        // is built from LocalDate.now().
        String hoy = LocalDate.now().toString();
        waitUntil("the new movements", () -> visibleText(d).contains(hoy + "\nAbono\n$50.00"));
        assertTrue(visibleText(d).contains(" : $300.00\n"));
        assertTrue(visibleText(d).contains(hoy + "\nFiado\n$100.00"));
    }

    @Test
    public void aCreditOpensANewCustomerWhoCannotPayMoreThanOwed() {
        View v = openFiado("011001", "1234");
        // An unknown phone lets the clerk type a name and an email and open a new account with a
        // first credit.
        buscar(v, "5599990000");
        waitUntil("unknown phone", () -> text(v, R.id.txtMensaje).equals("El télefono no existe"));
        type(v, R.id.etNom, "Pedro Ruiz");
        type(v, R.id.etCorreo, "pedro@correo.example");
        enviar(v, "Fiado", "40");
        expectDialog("Fiado registrado por $40.00. Saldo pendiente: $40.00");
        // The backend stores the new account under id 3001 with the typed name and email.
        FiadoHandlers.Cuenta c = FiadoHandlers.cuenta("011001", "5599990000");
        assertEquals("3001 Pedro Ruiz pedro@correo.example", c.idFiado + " " + c.nombre + " " + c.correo);

        buscar(v, "5599990000");
        waitUntil("the amount owed", () -> text(v, R.id.txtMensaje).equals("Pedro Ruiz - $40.00"));
        // A payment of 60 against 40 owed is refused; the balance stays at 40 and the typed amount
        // stays in the form.
        enviar(v, "Abono", "60");
        expectDialog("El abono excede el saldo pendiente de $40.00");
        assertEquals(40.0, c.saldo(), 0.001);
        assertEquals("60", text(v, R.id.etMonto)); // a rejected movement keeps the form
    }

    @Test
    public void consultaListsTheStoresCustomersAndATapOpensTheDetail() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        // On a fresh form with no lookup, Consultar opens the list of this store's customers.
        click(openFiado(main), R.id.btnConsultaF);
        View l = waitForScreen(main, FiadoListaFragment.class).getView();
        ListView lista = l.findViewById(R.id.lvLista);
        // Two laid-out rows means both of the store's customers are on screen, which the
        // tall-phone qualifier allows.
        waitUntil("the rows", () -> lista.getChildCount() == 2);
        assertTrue(visibleText(l).contains("Fiado 1\nMaría López\n5512345678\n$250.00\nFiado 2\nJuan Pérez\n5587654321\n$120.00\n"));

        lista.performItemClick(lista.getChildAt(0), 0, 0);
        View d = waitForScreen(main, DetalleMovimientoFragment.class).getView();
        waitUntil("the movements", () -> ((ListView) d.findViewById(R.id.lvLista)).getChildCount() == 3);
        // The header shows name, phone and balance, and the movements account for that balance:
        // 300 + 150 - 200 = 250.
        assertTrue(visibleText(d).contains(" : María López\n : 5512345678\n : $250.00\n"
                + "2026-12-01\nFiado\n$300.00\n2026-12-05\nFiado\n$150.00\n2026-12-10\nAbono\n$200.00\n"));
    }

    @Test
    public void aOneCustomerListAndASearchedPhoneOpenTheOneMovementDetail() {
        // A second store whose list holds a single customer.
        NavigationMain main = TestSupport.loginToHome("011002", "4321");
        click(openFiado(main), R.id.btnConsultaF);
        View l = waitForScreen(main, FiadoListaFragment.class).getView();
        waitUntil("the row", () -> visibleText(l).contains("Fiado 1\nRosa Díaz\n5511112222\n$80.00\n"));
        assertFalse(visibleText(l).contains("Fiado 2"));

        // The list screen has its own phone search: a phone of another store is not found, while
        // this store's phone opens the detail directly.
        buscar(l, "5512345678");
        expectDialog("Teléfono no encontrado");
        buscar(l, "5511112222");
        View d = waitForScreen(main, DetalleMovimientoFragment.class).getView();
        waitUntil("the movement", () -> visibleText(d).contains("2026-12-12\nFiado\n$80.00\n"));
        assertTrue(visibleText(d).contains(" : Rosa Díaz\n : 5511112222\n : $80.00\n"));
    }

    @Test
    public void aSessionWithoutClientIdStillOpensTheListTheDetailAndTheCreditScreen() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        View v = openFiado(main);
        // The client id is blanked after the form is open, so the list, the detail and the way
        // back all run without it.
        SingletonSession.getInstance().saveClientId("", main);
        click(v, R.id.btnConsultaF);
        ListView lista = waitForScreen(main, FiadoListaFragment.class).getView().findViewById(R.id.lvLista);
        waitUntil("the rows", () -> lista.getChildCount() == 2);

        lista.performItemClick(lista.getChildAt(0), 0, 0);
        View d = waitForScreen(main, DetalleMovimientoFragment.class).getView();
        assertTrue(visibleText(d).contains(" : María López\n : 5512345678\n"));
        // Waits until the progress text is gone, so the detail's request has answered before
        // Regresar is tapped.
        waitUntil("the detail's reply", () -> !TestSupport.dialogText().contains("Procesando"));
        click(d, R.id.rlBtnReturn);
        // Regresar from the detail goes back to the credit form, past the list.
        waitForScreen(main, FiadoFragment.class);
    }

    private static View openFiado(String client, String nip) {
        return openFiado(TestSupport.loginToHome(client, nip));
    }

    /**
     * Opens the form through its Home button; the two-argument overload logs in first.
     */
    private static View openFiado(NavigationMain main) {
        return TestSupport.open(main, R.id.mainFragmentButtonsContainerRowFiadoButton, FiadoFragment.class);
    }

    /**
     * Works on any root that holds etCelular and btnBuscar, which both the form and the list
     * screen have.
     */
    private static void buscar(View root, String telefono) {
        type(root, R.id.etCelular, telefono);
        click(root, R.id.btnBuscar);
    }

    /** Picks the movement in the spinner, types the amount and taps Enviar. */
    private static void enviar(View v, String movimiento, String monto) {
        Spinner spinner = v.findViewById(R.id.spnMovimiento);
        // Selects the item whose text matches; with no match the selection is left unchanged and
        // the assertion below fails.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (movimiento.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        // Runs the selection's queued callbacks so the screen registers the movement before the
        // amount is typed and sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(movimiento, String.valueOf(spinner.getSelectedItem()));
        type(v, R.id.etMonto, monto);
        click(v, R.id.btnSend);
    }

    /**
     * Reads the balance straight from FiadoHandlers, independent of what the screen shows.
     */
    private static double saldo(String tienda, String telefono) {
        return FiadoHandlers.cuenta(tienda, telefono).saldo();
    }
}
