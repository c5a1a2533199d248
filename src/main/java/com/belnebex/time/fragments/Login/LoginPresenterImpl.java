/*
 * Connects LoginView to LoginInteractorImpl and acts as both listener types. The overloaded
 * onSuccess tells results apart by parameter type: String[] for login, String for client type.
 * Every call and callback is skipped while loginView is null.
 */
package com.belnebex.time.fragments.Login;

import com.belnebex.time.Objects.ObjLogin;

class LoginPresenterImpl implements LoginPresenter, LoginInteractor.onLoginListener, LoginInteractor.onGetClientTypeListener {

    private LoginView loginView;
    private LoginInteractor loginInteractor;

    LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        loginInteractor = new LoginInteractorImpl();
    }

    @Override
    public void login(ObjLogin objLogin) {
        if (loginView != null) {
            loginView.showProgress();
            loginInteractor.login(objLogin, this);
        }
    }

    @Override
    public void getClientType(ObjLogin objLogin) {
        if (loginView != null) {
            loginInteractor.getClienttype(objLogin, this);
        }
    }

    @Override
    public void onSuccess(String[] values) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.setData(values);
        }
    }

    @Override
    public void onSuccess(String clientType) {
        if (loginView != null) {
            loginView.setClientType(clientType);
        }
    }

    /**
     * Both listeners share this callback, so it also hides progress after a client-type failure,
     * even though getClientType never showed any.
     */
    @Override
    public void onFail(String message) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.setMessage(message);
        }
    }

}
