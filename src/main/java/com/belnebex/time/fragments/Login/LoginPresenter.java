/*
 * Logs in or asks for the client type, both from an ObjLogin.
 */
package com.belnebex.time.fragments.Login;

import com.belnebex.time.Objects.ObjLogin;

public interface LoginPresenter {
    void login(ObjLogin objLogin);

    void getClientType(ObjLogin objLogin);
}
