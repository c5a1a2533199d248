/*
 * Robolectric tests of the bank-deposit screen. setUp starts the backend, logs in, opens
 * BankFragment from Home and waits for the bank spinner to fill. Each test then fills the form
 * through fill, taps the deposit button and checks both the dialog text and the deposits
 * BankHandlers recorded. fill sets the date through the real DatePickerDialog and answers the
 * camera request with a fixed bitmap, so the image bytes the backend received can be compared
 * exactly.
 */
package com.belnebex.time;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import com.belnebex.time.Utils.ImageUtils.ImageUtility;
import com.belnebex.time.fragments.Bank.BankFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;
import java.util.List;

import stubserver.Backend;
import stubserver.BankHandlers;

@RunWith(RobolectricTestRunner.class)
public class BankTest {

    /**
     * An 8x8 bitmap handed back as the camera result; the same instance is later encoded for the
     * comparison with what the backend decoded, so both sides see identical pixels.
     */
    private final Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    private NavigationMain main;
    private View screen;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        main = TestSupport.loginToHome("011001", "1234");
        screen = TestSupport.open(main, R.id.mainFragmentButtonsContainerFourRowLocationsBankButton, BankFragment.class);
        // The bank list arrives asynchronously; without this wait, setSelection in fill could
        // target a spinner that is still empty.
        TestSupport.waitUntil("the banks", () -> banks().getCount() > 0);
    }

    @Test
    public void depositIsRecordedAndItsFolioOnlyOnce() {
        // The cadena's three banks; the reply's last two fields are no banks.
        assertEquals(3, banks().getCount());
        // Position 1 is the second bank in the reply order, so both the bank named in the success
        // dialog and the recorded banco code depend on that order.
        fill(1, "A-778", "1500.50", "Centro", DialogInterface.BUTTON_POSITIVE);
        TestSupport.click(screen, R.id.BtnDeposito);
        TestSupport.expectDialog("Depósito registrado: folio A-778 en BBVA por $1500.50");

        List<BankHandlers.Deposit> deposits = BankHandlers.deposits();
        assertEquals(1, deposits.size());
        BankHandlers.Deposit d = deposits.get(0);
        assertEquals("011001", d.client);
        assertEquals("A-778", d.folio);
        assertEquals("012", d.banco);
        // The picker's date and the hour, minute and second spinners (positions 14, 5 and 9) reach
        // the backend as separate date and time strings.
        assertEquals("2024-05-17", d.fecha);
        assertEquals("14:05:09", d.hora);
        assertEquals(1500.50, d.importe, 0.001);
        assertEquals("Centro", d.sucursal);
        // The backend holds the image as MIME Base64; decoding it must give exactly the bytes
        // ImageUtility produces from the same bitmap.
        assertArrayEquals(ImageUtility.encodeTobasebyte(photo), Base64.getMimeDecoder().decode(d.imagen));

        // The same folio again with another amount and branch must be refused, so the deposit
        // count stays at one.
        fill(1, "A-778", "200", "Norte", DialogInterface.BUTTON_POSITIVE);
        TestSupport.click(screen, R.id.BtnDeposito);
        TestSupport.expectDialog("El folio A-778 ya fue registrado en BBVA");
        assertEquals(1, BankHandlers.deposits().size());
    }

    @Test
    public void missingPhotoOrFieldIsAskedFor() {
        // No fill call here, so no photo was taken; the photo check fires before the empty-field
        // check even though other fields are blank.
        TestSupport.type(screen, R.id.inpFolio, "B-1");
        TestSupport.type(screen, R.id.impImporte, "300");
        TestSupport.click(screen, R.id.BtnDeposito);
        TestSupport.expectDialog("¡Favor de tomar foto de comprobante!");

        // This time a photo is present but the folio is empty, so the field check is the one that
        // fires.
        fill(0, "", "300", "Centro", DialogInterface.BUTTON_POSITIVE);
        TestSupport.click(screen, R.id.BtnDeposito);
        TestSupport.expectDialog("¡Favor de llenar todos los campos!");
        assertTrue(BankHandlers.deposits().isEmpty());
    }

    @Test
    public void depositDateComesFromThePickerEachTime() {
        // Cancelling the picker leaves txtDate empty (fill asserts this), and the missing date
        // alone makes the form incomplete.
        fill(1, "A-778", "1500.50", "Centro", DialogInterface.BUTTON_NEGATIVE);
        TestSupport.click(screen, R.id.BtnDeposito);
        TestSupport.expectDialog("¡Favor de llenar todos los campos!");
        fill(1, "A-778", "1500.50", "Centro", DialogInterface.BUTTON_POSITIVE);
        TestSupport.click(screen, R.id.BtnDeposito);
        TestSupport.expectDialog("Depósito registrado");
        // The saved form is cleared, its date too.
        fill(1, "A-779", "200", "Centro", DialogInterface.BUTTON_NEGATIVE);
        TestSupport.click(screen, R.id.BtnDeposito);
        TestSupport.expectDialog("¡Favor de llenar todos los campos!");
        // Only the middle submission, the one with a picked date, reached the backend.
        assertEquals(1, BankHandlers.deposits().size());
    }

    @Test
    public void failedSaveKeepsTheForm() {
        // Replaces the handler for this SOAP operation with one that throws, so the save fails.
        Backend.soap("altaDepositoBancarioArchivo", r -> {
            throw new Exception("Servicio no disponible");
        });
        fill(1, "A-778", "1500.50", "Centro", DialogInterface.BUTTON_POSITIVE);
        TestSupport.click(screen, R.id.BtnDeposito);
        // The progress dialog appears first; waiting for its text to go keeps the error check from
        // matching the progress dialog instead.
        TestSupport.waitUntil("the save to end", () -> !TestSupport.dialogText().contains("No toque la pantalla"));
        TestSupport.expectDialog("Error en la conexión");
        // After a failed save the folio and the date are still on screen, unlike after a
        // successful one.
        assertEquals("A-778", TestSupport.text(screen, R.id.inpFolio));
        assertEquals("17-5-2024", TestSupport.text(screen, R.id.txtDate));
    }

    @Test
    public void bankListLoadsWithoutAClientId() {
        // Blanks the client id, then leaves and reopens the screen so its bank request runs
        // without one.
        SingletonSession.getInstance().saveClientId("", main);
        TestSupport.click(screen, R.id.rlBtnReturn);
        screen = TestSupport.open(main, R.id.mainFragmentButtonsContainerFourRowLocationsBankButton, BankFragment.class);
        // Loading is judged finished by an attached adapter rather than by a count, because the
        // expected list is empty.
        TestSupport.waitUntil("the empty bank list", () -> banks().getAdapter() != null);
        assertEquals(0, banks().getCount());
    }

    private Spinner banks() {
        return screen.findViewById(R.id.spnBanco);
    }

    /**
     * Fills the form as a user does: bank, folio, amount, branch, the picker set to 17 May 2024 and
     * answered with this button, 14:05:09, a photo.
     */
    private void fill(int bank, String folio, String amount, String branch, int pickerButton) {
        // The position depends on the order in which the backend returned the banks.
        banks().setSelection(bank);
        TestSupport.type(screen, R.id.inpFolio, folio);
        TestSupport.type(screen, R.id.impImporte, amount);
        TestSupport.type(screen, R.id.inpSucursal, branch);

        TestSupport.click(screen, R.id.btnCalendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: month index 4 shows as 5 in txtDate's day-month-year
        // text.
        picker.updateDate(2024, 4, 17);
        // Only the positive button writes the date; the negative one leaves txtDate empty, which
        // the following assertion checks.
        picker.getButton(pickerButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pickerButton == DialogInterface.BUTTON_POSITIVE ? "17-5-2024" : "", TestSupport.text(screen, R.id.txtDate));

        ((Spinner) screen.findViewById(R.id.spnHoras)).setSelection(14);
        ((Spinner) screen.findViewById(R.id.spnMinutos)).setSelection(5);
        ((Spinner) screen.findViewById(R.id.spnSegundos)).setSelection(9);

        TestSupport.click(screen, R.id.btnFoto);
        // The camera launch is captured rather than run; the test checks it is an image-capture
        // intent and answers it with the bitmap in the data extra, where a capture without an
        // output file puts its thumbnail.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Runs the posted result handling so the photo is stored before the caller taps the
        // deposit button.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
