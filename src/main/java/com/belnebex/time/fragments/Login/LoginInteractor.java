/*
 * Logs in or fetches the client type from an ObjLogin. Login answers with a String array, the type
 * query with one string, and either failure with a message.
 */
package com.belnebex.time.fragments.Login;

import com.belnebex.time.Objects.ObjLogin;

public interface LoginInteractor {

    interface onLoginListener {
        void onSuccess(String[] values);

        void onFail(String message);
    }

    interface onGetClientTypeListener {
        void onSuccess(String clientType);

        void onFail(String message);
    }

    void login(ObjLogin objLogin, onLoginListener listener);

    void getClienttype(ObjLogin objLogin, onGetClientTypeListener listener);
}
