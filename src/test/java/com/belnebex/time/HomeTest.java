package com.belnebex.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.Objects.RespuestaFiado;
import com.belnebex.time.Utils.shared;
import com.belnebex.time.fragments.Balance.BalanceFragment;
import com.belnebex.time.fragments.Bank.BankFragment;
import com.belnebex.time.fragments.BuyBalance.BuyBalance;
import com.belnebex.time.fragments.ChangeNip.ChangeNipFragment;
import com.belnebex.time.fragments.DailyUsage.DailyFragment;
import com.belnebex.time.fragments.DetalleMovimiento.DetalleMovimientoFragment;
import com.belnebex.time.fragments.DownPayment.DownPaymentFragment;
import com.belnebex.time.fragments.DownPayment.Object.ObjOxxoPay;
import com.belnebex.time.fragments.Fiado.FiadoFragment;
import com.belnebex.time.fragments.FiadoLista.FiadoListaFragment;
import com.belnebex.time.fragments.Home.HomeFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Login.Login;
import com.belnebex.time.fragments.OtherPayment.OtherPayment;
import com.belnebex.time.fragments.Oxxo.OxxoFragment;
import com.belnebex.time.fragments.OxxoReport.OxxoReportFragment;
import com.belnebex.time.fragments.Registro.RegistroFragment;
import com.belnebex.time.fragments.RestoreNip.RestoreNipFragment;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;
import com.belnebex.time.fragments.SubMenu.SubMenuDownPayment;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;
import com.belnebex.time.fragments.Transfer.TransferFragment;
import com.belnebex.time.fragments.Unlock.UnlockFragment;
import com.belnebex.time.singleton.SingletonReSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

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
        NavigationMain main = TestSupport.loginToHome("011002", "4321");
        View home = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
        TestSupport.waitUntil("client info of 011002", () -> "true".equals(session().getString("pedirNip", null)));
        assertEquals(View.GONE, home.findViewById(R.id.mainFragmentButtonsContainerFiveRowLocationsBankButton).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mainFragmentButtonsContainerFirstRowTransferButton).getVisibility());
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
        main.onBackPressed();
        View home = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
        TestSupport.waitUntil("the refusal in tvSaldo",
                () -> "NIP incorrecto".equals(((TextView) home.findViewById(R.id.tvSaldo)).getText().toString()));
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
        for (Object[] button : buttons) {
            View home = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
            View target = home.findViewById((Integer) button[0]);
            if (((View) target.getParent()).getId() == R.id.llMenuPart2) {
                TestSupport.click(home, R.id.btnMasOpciones);
            }
            TestSupport.click(home, (Integer) button[0]);
            TestSupport.waitForScreen(main, ((Class<?>) button[1]).asSubclass(Fragment.class));
            TestSupport.dismissDialogs();
            main.onBackPressed();
        }
        TestSupport.waitForScreen(main, HomeFragmentBk.class);
    }

    @Test
    public void screensWithoutAHomeButtonInflate() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        TestSupport.waitForScreen(main, HomeFragmentBk.class);
        // What FiadoFragment and DownPaymentFragment hand on before they open these screens.
        Fiado fiado = new Fiado();
        fiado.setIdFiado("1");
        fiado.setNombreCliente("Juan");
        fiado.setTelefono("5512345678");
        fiado.setMonto("100.00");
        RespuestaFiado lista = new RespuestaFiado();
        lista.setListaFiado(new ArrayList<>(Arrays.asList(fiado)));
        SingletonReSize.getInstance().setObjFiado(fiado);
        SingletonReSize.getInstance().setResFiado(lista);
        ObjOxxoPay pay = new ObjOxxoPay();
        pay.setReference("12345678901234");
        pay.setAmount("150");
        new shared().AddCustomPreference("OxxoPay", pay, main);

        for (Fragment screen : new Fragment[]{new DailyFragment(), new SubMenuDownPayment(), new DownPaymentFragment(),
                new OxxoFragment(), new OxxoReportFragment(), new FiadoListaFragment(), new DetalleMovimientoFragment(),
                new HomeFragment()}) {
            main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commit();
            TestSupport.waitForScreen(main, screen.getClass());
            TestSupport.dismissDialogs();
        }
    }

    @Test
    public void settingsDialogNameAppearsInTvUser() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        View home = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
        TestSupport.click(home, R.id.llBtnConfig);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = findEditText(dialog.getWindow().getDecorView());
        assertNotNull(name);
        name.setText("Don Pepe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("the name in tvUser",
                () -> "Don Pepe".equals(((TextView) home.findViewById(R.id.tvUser)).getText().toString()));
    }

    @Test
    public void salirBlanksTheSessionAndReturnsToLogin() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        View home = TestSupport.waitForScreen(main, HomeFragmentBk.class).getView();
        TestSupport.click(home, R.id.btnExit);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals("", session().getString("clienteID", null));
        assertEquals("", session().getString("clienteNip", null));
    }

    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferencesMobilTime", 0);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
