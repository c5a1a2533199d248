/*
 * Robolectric tests that log in against a stub backend and open the sales submenu
 * (SubMenuFragment) and the queries submenu (SubMenuConsulta) from the home screen. They check
 * which buttons each menu shows and which screen each button opens. Every step clicks a view id
 * and then waits for the expected fragment class; a back press returns from each screen to its
 * menu. Visibility depends on the logged-in client: 011001 sees every sales button, while 011002
 * sees fewer. The second test changes that client's operators in the stub state and logs in again
 * before it checks the menu a second time.
 */
package com.belnebex.time;

import static com.belnebex.time.TestSupport.open;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.belnebex.time.fragments.Consult.ConsultFragment;
import com.belnebex.time.fragments.Data.DataFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Report.ReportFragment;
import com.belnebex.time.fragments.Sell.SellFragment;
import com.belnebex.time.fragments.SellService.SellServiceFragment;
import com.belnebex.time.fragments.ServiceHistory.ServiceHistoryFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/** SubMenuFragment (sales) and SubMenuConsulta (queries), as the operators and client type allow. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Buttons in the order that assertVisibility's expected values follow: Telcel, Alo, Datos,
     * límite, Servicios.
     */
    private static final int[] SALES_BUTTONS = {R.id.btnTelcel, R.id.btnAlo, R.id.btnDatos, R.id.btnlimite, R.id.btnServicios};

    /**
     * Runs before each test, so every test talks to a started stub backend and can change its
     * state.
     */
    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void subMenuOpensEachSaleAndBackReturnsToIt() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        View menu = open(main, R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class);
        assertVisibility(menu, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        // One row per sale: the button id, the screen it must open, the operator the session must
        // hold (null skips the check), and the package filter (null skips the check). For example,
        // btnDatos opens DataFragment with operator "15" and filter "INTERNET".
        Object[][] sales = {
                {R.id.btnTelcel, SellFragment.class, "01", null},
                {R.id.btnAlo, SellFragment.class, "15", null},
                {R.id.btnDatos, DataFragment.class, "15", "INTERNET"},
                {R.id.btnlimite, DataFragment.class, "15", "SIN LIMITE"},
                {R.id.btnServicios, SellServiceFragment.class, null, null},
        };
        for (Object[] sale : sales) {
            TestSupport.click(menu, (Integer) sale[0]);
            TestSupport.waitForScreen(main, ((Class<?>) sale[1]).asSubclass(Fragment.class));
            // Only the rows that give an operator check the session; the Telcel row expects "01".
            if (sale[2] != null) {
                assertEquals(sale[2], SingletonSession.getInstance().getOperator(main));
            }
            if (sale[3] != null) {
                assertEquals(sale[3], SingletonSession.getInstance().getFiltroPaquete());
            }
            // Closes any dialog the sale screen left open before the back press.
            TestSupport.dismissDialogs();
            main.onBackPressed();
            // The menu view is looked up again after going back, so the next click goes to the
            // menu fragment now on screen.
            menu = TestSupport.waitForScreen(main, SubMenuFragment.class).getView();
        }
        // Once every sale has been tried, the return button must leave the submenu for home.
        TestSupport.click(menu, R.id.rlBtnReturn);
        TestSupport.waitForScreen(main, HomeFragmentBk.class);
    }

    @Test
    public void subMenuHidesWhatTheOperatorsAndClientTypeLack() {
        // 011002: TELCEL only, client type "T".
        NavigationMain main = TestSupport.loginToHome("011002", "4321");
        View menu = open(main, R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class);
        // With TELCEL only and type "T", the Alo and Servicios buttons are hidden.
        assertVisibility(menu, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        logOut(main);
        // Without TELCEL its three entries go.
        Backend.state().client("011002").operators = "15:ALO:20:50";
        // The second login runs after the stub state changes, so the menu reflects the new
        // operator list.
        main = TestSupport.loginToHome("011002", "4321");
        menu = open(main, R.id.mainFragmentButtonsContainerFirstRowSubMenuButton, SubMenuFragment.class);
        // Only Alo stays visible.
        assertVisibility(menu, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    @Test
    public void subMenuConsultaOpensConsultReportAndHistoryForTypeS() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        // buttons[i] pairs with screens[i]; the last pair checks that the return button reaches
        // home.
        int[][] buttons = {{R.id.btnConsultaS}, {R.id.btnReporte}, {R.id.btnConServicios}, {R.id.rlBtnReturn}};
        Class<?>[] screens = {ConsultFragment.class, ReportFragment.class, ServiceHistoryFragment.class, HomeFragmentBk.class};
        for (int i = 0; i < buttons.length; i++) {
            // The submenu is opened anew from home on each pass.
            View menu = open(main, R.id.mainFragmentButtonsContainerFourRowConsultButton, SubMenuConsulta.class);
            TestSupport.click(menu, buttons[i][0]);
            TestSupport.waitForScreen(main, screens[i].asSubclass(Fragment.class));
            TestSupport.dismissDialogs();
            main.onBackPressed();
        }
        logOut(main);
        // Client 011002 is checked after logging out of 011001.
        main = TestSupport.loginToHome("011002", "4321");
        View menu = open(main, R.id.mainFragmentButtonsContainerFourRowConsultButton, SubMenuConsulta.class);
        // For 011002 the report button shows but the service history button is hidden.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnReporte).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btnConServicios).getVisibility());
    }

    /**
     * Goes back to home and taps exit, so the next loginToHome starts from the login screen.
     */
    private static void logOut(NavigationMain main) {
        main.onBackPressed();
        TestSupport.click(TestSupport.waitForScreen(main, HomeFragmentBk.class).getView(), R.id.btnExit);
    }

    /**
     * Compares each button in SALES_BUTTONS order with expected[i]; a failure message names the
     * button's index.
     */
    private static void assertVisibility(View menu, int... expected) {
        for (int i = 0; i < SALES_BUTTONS.length; i++) {
            assertEquals("button " + i, expected[i], menu.findViewById(SALES_BUTTONS[i]).getVisibility());
        }
    }
}
