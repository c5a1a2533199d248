/*
 * Declares the report screen callbacks: progress on and off, the rows to show, and a failure or
 * success message.
 */
package com.belnebex.time.fragments.Report;

import com.belnebex.time.fragments.Report.Object.ObjReport;

import java.util.List;

/**
 * Vista del reporte de ventas.
 */
public interface ReportView
{
    void showProgress();

    void hideProgress();

    void onSetReport(List<ObjReport> lstReport);

    void onFail(String msg, int duration);

    void onSuccess(String msg);
}
