/*
 * Connects the credit-card view to CreditCardInteractorImpl. Each request shows progress on the
 * view and hands the call to the interactor, passing this presenter as the listener for the
 * result. Each callback then hides progress and forwards the result to the view. The view
 * reference is the only shared state: once onDestroy clears it, new requests send nothing and late
 * callbacks do nothing.
 */
package com.belnebex.time.fragments.CreditCard;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Socket.socket;
import com.belnebex.time.fragments.CreditCard.Objects.ObjTokenBP;

public class CreditCardPresenterImpl implements CreditCardPresenter,
        CreditCardInteractor.onCheckSellByCardListener,
        CreditCardInteractor.onCheckBalanceListener,
        CreditCardInteractor.onGetTokenListener,
        CreditCardInteractor.onGetTokenAdcoListener,
        CreditCardInteractor.onRegistryListener,
        CreditCardInteractor.onCheckNiplistener,
        CreditCardInteractor.onBuyBalanceListener {

    private CreditCardView creditCardView;
    private CreditCardInteractor creditCardInteractor;

    /**
     * The interactor is created here and owned by this presenter, which also ends it in onDestroy.
     */
    public CreditCardPresenterImpl(CreditCardView creditCardView) {
        this.creditCardView = creditCardView;
        this.creditCardInteractor = new CreditCardInteractorImpl();
    }

    @Override
    public void CheckBalance(String cadena, String cteId) {
        // With no view, neither progress nor the request happens; every request method below
        // follows the same guard.
        if (creditCardView != null) {
            creditCardView.showProgress();
            creditCardInteractor.CheckBalance(cadena, cteId, this);
        }
    }

    @Override
    public void GetToken(String cadena, String cteId) {
        if (creditCardView != null) {
            creditCardView.showProgress();
            creditCardInteractor.GetToken(cadena, cteId, this);
        }
    }

    @Override
    public void GetTokenAdco(String cadena, String cteId, Double importTotal) {
        if (creditCardView != null) {
            creditCardView.showProgress();
            creditCardInteractor.GetTokenAdco(cadena, cteId, importTotal, this);
        }
    }

    @Override
    public void BuyBalance(String cadena, String cteId, Double money, String folioBP) {
        if (creditCardView != null) {
            creditCardView.showProgress();
            creditCardInteractor.BuyBalance(cadena, cteId, money, folioBP, this);
        }
    }

    @Override
    public void Registry(String tipoRegistro, ObjBillPocket objVentaBitacora) {
        if (creditCardView != null) {
            creditCardView.showProgress();
            creditCardInteractor.Registry(tipoRegistro, objVentaBitacora, this);
        }
    }

    @Override
    public void RVentaTarjeta(ObjSell objSell, ObjBillPocket objVentaBitacora, socket.Type typeSocket) {
        if (creditCardView != null) {
            creditCardView.showProgress();
            creditCardInteractor.RVentaTarjeta(objSell, objVentaBitacora, typeSocket, this);
        }
    }

    @Override
    public void CheckNip(String cadena, String cteId, String nip) {
        if (creditCardView != null) {
            creditCardView.showProgress();
            creditCardInteractor.CheckNip(cadena, cteId, nip, this);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending calls; with no view, later requests and results are dropped.
        creditCardInteractor.onDestroy();
        creditCardView = null;
    }

    @Override
    public void onRegistry(String registryId, String tipoRegistro) {
        if (creditCardView != null) {
            creditCardView.hideProgress();
            // The registry id reaches the view only when tipoRegistro is "1". Any other value just
            // hides progress.
            if (tipoRegistro.equals("1")) {
                creditCardView.setRegistryId(registryId);
            }
        }
    }

    /**
     * Reached from BuyBalance on an id response of 0; the overload that takes a double carries the
     * balance result instead.
     */
    @Override
    public void onSuccess() {
        if (creditCardView != null) {
            creditCardView.hideProgress();
            creditCardView.setMessage("Aviso", "Compra exitosa");
        }
    }

    @Override
    public void onGotToken(ObjTokenBP objTokenBP) {
        if (creditCardView != null) {
            creditCardView.hideProgress();
            creditCardView.setTokenBP(objTokenBP);
        }
    }

    /**
     * Shared by the balance, token, purchase and registry flows, so the text the interactor chose
     * is shown as given.
     */
    @Override
    public void onFail(String error) {
        if (creditCardView != null) {
            creditCardView.hideProgress();
            creditCardView.setMessage(error);
        }
    }

    /**
     * Receives the already summed balance from CheckBalance.
     */
    @Override
    public void onSuccess(double money) {
        if (creditCardView != null) {
            creditCardView.hideProgress();
            creditCardView.setBalance(money);
        }
    }

    @Override
    public void onMessage(String titulo, String mensaje) {
        if (creditCardView != null) {
            creditCardView.hideProgress();
            creditCardView.setMessage(titulo, mensaje);
        }
    }

    /**
     * Progress is not hidden here; in the sale flow onMessage runs just before this and has
     * already hidden it.
     */
    @Override
    public void updateRegistry(ObjBillPocket objVentaBitacora) {
        if (creditCardView != null) {
            creditCardView.updateRegistry(objVentaBitacora);
        }
    }

    @Override
    public void onIsNipValid(Boolean valid) {
        // A false value covers both a rejected NIP and a failed call, because the interactor maps
        // errors to false.
        if (creditCardView != null){
            creditCardView.hideProgress();
            creditCardView.isNipValid(valid);
        }
    }
}
