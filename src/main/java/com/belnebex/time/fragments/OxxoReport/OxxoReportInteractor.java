/*
 * Loads a customer's pending OXXO payments and answers with the detail list, or with a message and
 * a duration value.
 */
package com.belnebex.time.fragments.OxxoReport;

import com.belnebex.time.fragments.OxxoReport.Objects.ObjOxxoPayDetail;

import java.util.List;

/**
 * Interactor del reporte de pagos OXXO pendientes.
 */
public interface OxxoReportInteractor {

    void getOxxoReport(String cadena, String cteId, OnGetOxxoReportListener listener);

    void onDestroy();

    interface OnGetOxxoReportListener {
        void onSuccess(List<ObjOxxoPayDetail> oxxoPayDetailList);

        void onFail(String msg, int duration);
    }
}
