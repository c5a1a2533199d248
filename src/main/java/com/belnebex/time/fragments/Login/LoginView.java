/*
 * Receives progress toggles, messages, the login data as a String array, and the client type.
 */
package com.belnebex.time.fragments.Login;

public interface LoginView {
    void showProgress();

    void hideProgress();

    void setMessage(String message);

    void setData(String[] data);

    void setClientType(String clientType);
}
