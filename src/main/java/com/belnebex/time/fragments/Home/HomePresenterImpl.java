/*
 * Mediates between the home view and a HomeInteractorImpl that it creates itself. Requests from
 * the view go to the interactor with this object as the listener. The interactor's callbacks
 * become view updates: progress, balance, messages, statistics and client information.
 */
package com.belnebex.time.fragments.Home;

import android.content.Context;

import com.belnebex.time.Objects.ObjBalance;
import com.belnebex.time.Objects.ObjMenu;
import com.belnebex.time.Objects.ObjRespuestaInformacion;

import java.util.List;

public class HomePresenterImpl implements HomePresenter, HomeInteractor.OnStatsListener, HomeInteractor.onCheckBalanceListener, HomeInteractor.OnListenerInfoCliente {


    private HomeView homeView;
    private HomeInteractor homeInteractor;

    HomePresenterImpl(HomeView homeView){
        this.homeView = homeView;
        this.homeInteractor = new HomeInteractorImpl();
    }

    @Override
    public void onDestroy() {
        // Passing destruction on lets the interactor unsubscribe its pending work.
        homeInteractor.onDestroy();
    }

    @Override
    public void getStats(Context context) {
        // Statistics are requested only while a view is present.
        if(homeView != null){
            homeInteractor.getStats(this, context);
        }
    }

    @Override
    public void addStat(ObjMenu objMenu, Context context) {
        if(homeView != null){
            homeInteractor.addStat(objMenu, this, context);
        }
    }

    @Override
    public void onResult(List<ObjMenu> list) {
        if(homeView != null){
            homeView.setResult(list);
        }
    }

    @Override
    public void onFinish() {
        if(homeView != null){
            homeView.finish();
        }
    }

    @Override
    public void EncontrarBalance(ObjBalance objBalance) {
        // Progress is shown only when there is a view, but the balance request goes out either
        // way.
        if(homeView != null){
            homeView.showProgress();
        }
        homeInteractor.EncontrarBalance(objBalance, this);
    }

    @Override
    public void getInfoCliente(String cadena, String cteId) {
        homeInteractor.getInfoCliente(cadena, cteId, this);
    }

    @Override
    public void onSuccess(String saldo) {
        // Both balance outcomes hide the progress that EncontrarBalance showed before they display
        // their result.
        if(homeView != null){
            homeView.hideProgress();
            homeView.setBalance(saldo);
        }
    }

    @Override
    public void onMessage(String message, int duration) {
        if(homeView != null){
            homeView.hideProgress();
            homeView.setMessage(message, duration);
        }
    }

    @Override
    public void onSuccesInfoCliente(ObjRespuestaInformacion info, String mensaje) {
        // Unlike the other callbacks, the two client information callbacks call the view without a
        // null check.
        homeView.llenarInfoCliente(info, mensaje);
    }

    @Override
    public void onFailInfoCliente(String message, int duration) {
        homeView.failInfoCliente1(message, duration);

    }
}
