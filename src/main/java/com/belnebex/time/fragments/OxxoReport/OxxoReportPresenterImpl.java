/*
 * Connects an OxxoReportView to a fresh OxxoReportInteractorImpl. A request shows progress and
 * starts the fetch with this presenter as listener. Each outcome hides progress before passing the
 * list or message to the view. After onDestroy the view is null, so late results are dropped.
 */
package com.belnebex.time.fragments.OxxoReport;

import com.belnebex.time.fragments.OxxoReport.Objects.ObjOxxoPayDetail;

import java.util.List;

public class OxxoReportPresenterImpl implements OxxoReportPresenter, OxxoReportInteractor.OnGetOxxoReportListener{

    private OxxoReportView oxxoReportView;
    private OxxoReportInteractor oxxoReportInteractor;

    public OxxoReportPresenterImpl(OxxoReportView oxxoReportView){
        this.oxxoReportView = oxxoReportView;
        oxxoReportInteractor = new OxxoReportInteractorImpl();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes any pending fetch before both references are dropped.
        oxxoReportInteractor.onDestroy();
        oxxoReportView = null;
        oxxoReportInteractor = null;
    }

    @Override
    public void getOxxoReport(String cadena, String cteId) {
        // A presenter whose view was cleared by onDestroy ignores new requests.
        if(oxxoReportView != null){
            oxxoReportView.showProgress();
            oxxoReportInteractor.getOxxoReport(cadena,cteId,this);
        }
    }

    @Override
    public void onSuccess(List<ObjOxxoPayDetail> oxxoPayDetailList) {
        if (oxxoReportView != null){
            // Progress is hidden before the list is handed over, so the view builds its rows with
            // the dialog already closed.
            oxxoReportView.hideProgress();
            oxxoReportView.onSetOxxoReport(oxxoPayDetailList);
        }
    }

    @Override
    public void onFail(String msg, int duration) {
        if(oxxoReportView != null){
            oxxoReportView.hideProgress();
            oxxoReportView.onFail(msg,duration);
        }
    }

}
