/*
 * Sits between the view and the interactor and is the listener for both interactor callbacks. Each
 * request shows progress on the view first, and every callback hides it again. History results go
 * to setData, and resend messages go to setMessage. After onDestroy the view reference is null, so
 * both new requests and late callbacks are ignored.
 */
package com.belnebex.time.fragments.ServiceHistory;

import com.belnebex.time.Objects.ObjServices;

import java.util.List;

class ServiceHistoryPresenterImpl implements ServiceHistoryPresenter, ServiceHistoryInteractor.OnChangeHistory, ServiceHistoryInteractor.OnReSendEmailListener{

    private ServiceHistoryView serviceHistoryView;
    private ServiceHistoryInteractor serviceHistoryInteractor;

    ServiceHistoryPresenterImpl(ServiceHistoryView serviceHistoryView) {
        this.serviceHistoryView = serviceHistoryView;
        // Creates its own interactor, so the interactor's lifetime is tied to this presenter and
        // ends in onDestroy.
        serviceHistoryInteractor = new ServiceHistoryInteractorImpl();
    }

    @Override
    public void onDestroy() {

        // Cancels the interactor's subscriptions before dropping the references, so pending calls
        // cannot reach the view afterwards.
        serviceHistoryInteractor.onDestroy();
        serviceHistoryView = null;
        serviceHistoryInteractor = null;

    }

    @Override
    public void searchHistorial(final String idempresa, final String idLocal, final String fi, final String ff) {
        // Without a view nothing is shown or requested; this is how requests made after onDestroy
        // are dropped.
        if (serviceHistoryView != null) {
            serviceHistoryView.showProgress();
            serviceHistoryInteractor.searchHistory(idempresa, idLocal, fi, ff ,this);
        }

    }

    @Override
    public void reSendEmail( final String idempresa, final String idLocal, final String referencia , final String fecha ) {
        if (serviceHistoryView != null) {
            serviceHistoryView.showProgress();
            serviceHistoryInteractor.reSendEmail( idempresa, idLocal , referencia , fecha, this);
        }

    }

    @Override
    public void onLoadHistorial(List<ObjServices> data) {

        if (serviceHistoryView != null) {

            serviceHistoryView.hideProgress();
            serviceHistoryView.setData(data);

        }

    }

    /**
     * Covers both a failed history search and a failed resend. It only hides the progress dialog,
     * and the view is not told about the failure.
     */
    @Override
    public void onFail() {

        if (serviceHistoryView != null) {

            serviceHistoryView.hideProgress();
        }

    }

    @Override
    public void onMessage(String message) {
        if (serviceHistoryView != null) {

            serviceHistoryView.hideProgress();
            serviceHistoryView.setMessage(message);

        }
    }

}
