/*
 * Receives progress toggles, the pending payments list, failures with a duration value, and a
 * success text.
 */
package com.belnebex.time.fragments.OxxoReport;

import com.belnebex.time.fragments.OxxoReport.Objects.ObjOxxoPayDetail;

import java.util.List;

/**
 * Vista del reporte de pagos OXXO pendientes.
 */
public interface OxxoReportView {

    void showProgress();

    void hideProgress();

    void onSetOxxoReport(List<ObjOxxoPayDetail> lObjOxxoPayDetail);

    void onFail(String msg, int duration);

    void onSuccess(String msg);
}
