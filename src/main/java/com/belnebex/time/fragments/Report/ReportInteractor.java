/*
 * Declares the sales report fetch and its callback. The rows come back as a list of ObjReport, or
 * a message with an int comes back instead.
 */
package com.belnebex.time.fragments.Report;

import com.belnebex.time.fragments.Report.Object.ObjReport;

import java.util.List;

/**
 * Interactor del reporte de ventas.
 */
public interface ReportInteractor
{
    void getReport(String cadena, String cteId, OnGetReportListener listener);

    void onDestroy();

    interface OnGetReportListener
    {
        void onSuccess(List<ObjReport> lstReport);

        void onFail(String msg, int duration);
    }
}
