/*
 * Mediates between the sale screen's view and SellServiceInteractorImpl: view requests become
 * interactor calls, and the presenter itself receives the callbacks of all four listener
 * interfaces and forwards them to the view. Each request except sendEmail shows the progress
 * indicator first, and each callback except updateRegistry hides it before passing data on. Every
 * method does nothing once onDestroy() has set the view to null, so results arriving late are
 * dropped. The constructor creates its own interactor, and the presenter's onDestroy() is what
 * cancels it.
 */
package com.belnebex.time.fragments.SellService;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjServices;

public class SellServicePresenterImpl implements SellServicePresenter, SellServiceInteractor.GetServicesListener,
        SellServiceInteractor.CheckNipListener, SellServiceInteractor.PayServiceListener,
        SellServiceInteractor.SendEmailListener{
    private SellServiceView sellServiceView;
    private SellServiceInteractor sellServiceInteractor;

    SellServicePresenterImpl(SellServiceView sellServiceView) {
        this.sellServiceView = sellServiceView;
        // Created with new here; this presenter calls its onDestroy() directly.
        sellServiceInteractor = new SellServiceInteractorImpl();
    }

    @Override
    public void getServices(String cadena, String cteId) {
        if (sellServiceView != null) {
            sellServiceView.showProgress();
            sellServiceInteractor.getServices(cadena, cteId, this);
        }
    }

    @Override
    public void checkNip(String cadena, String cteId, String nip, ObjServices objService) {
        if (sellServiceView != null) {
            sellServiceView.showProgress();
            sellServiceInteractor.checkNip(cadena, cteId, nip, objService, this);
        }
    }

    @Override
    public void payService(String cadena, String cteId, String smsPhone, ObjServices objService,
                           Boolean chargeCard, ObjBillPocket objBillPocket) {
        if (sellServiceView != null) {
            sellServiceView.showProgress();
            sellServiceInteractor.payService(cadena, cteId, smsPhone, objService, chargeCard, objBillPocket, this);
        }
    }

    @Override
    public void sendEmail(String email) {
        // No showProgress here, so the result's message later hides a progress indicator this call
        // did not show.
        if (sellServiceView != null)
            sellServiceInteractor.sendEmail(email, this);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending calls; with no view, later results are dropped.
        sellServiceInteractor.onDestroy();
        sellServiceView = null;
    }

    @Override
    public void onGotServices(ObjServices objServices) {
        if (sellServiceView != null) {
            sellServiceView.hideProgress();
            sellServiceView.gotServices(objServices);
        }
    }

    @Override
    public void onSetMessage(String mensaje, int tiempo) {
        if (sellServiceView != null) {
            sellServiceView.hideProgress();
            sellServiceView.setMessage(mensaje, tiempo);
        }
    }

    @Override
    public void onSetMessage(String mensaje) {
        if (sellServiceView != null) {
            sellServiceView.hideProgress();
            sellServiceView.setMessage(mensaje);
        }
    }

    @Override
    public void onSendSms(ObjServices objServices, String phone, String folioProveedor) {
        if (sellServiceView != null) {
            sellServiceView.hideProgress();
            sellServiceView.sendSms(objServices, phone, folioProveedor);
        }
    }

    @Override
    public void onSendEmail(String receipt) {
        if (sellServiceView != null) {
            sellServiceView.hideProgress();
            sellServiceView.sendEmail(receipt);
        }
    }

    @Override
    public void onMessage(String title, String msg) {
        if (sellServiceView != null) {
            sellServiceView.hideProgress();
            sellServiceView.setMessage(title, msg);
        }
    }

    @Override
    public void updateRegistry(ObjBillPocket objBillPocket) {
        // The only callback that leaves the progress indicator alone; onMessage, called just
        // before it on the card path, has already hidden it.
        if (sellServiceView != null) {
            sellServiceView.updateRegistry(objBillPocket);
        }
    }

    @Override
    public void onPayService(ObjServices objService) {
        // Receives the same service object that checkNip carried through, once the NIP was
        // accepted.
        if (sellServiceView != null) {
            sellServiceView.hideProgress();
            sellServiceView.payService(objService);
        }
    }
}
