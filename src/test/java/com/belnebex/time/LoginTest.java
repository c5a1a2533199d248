package com.belnebex.time;

import static org.junit.Assert.assertTrue;

import com.belnebex.time.fragments.Home.HomeFragmentBk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void loginOpensHome() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        HomeFragmentBk home = TestSupport.waitForScreen(main, HomeFragmentBk.class);
        TestSupport.waitUntil("balance", () -> TestSupport.visibleText(home.getView()).contains("Tu saldo es de: $500.0"));
        assertTrue(true);
    }
}
