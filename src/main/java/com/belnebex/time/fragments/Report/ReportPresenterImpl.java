package com.belnebex.time.fragments.Report;

import com.belnebex.time.fragments.Report.Object.ObjReport;

import java.util.List;

public class ReportPresenterImpl implements ReportPresenter, ReportInteractor.OnGetReportListener
{
    private ReportView reportView;
    private ReportInteractor reportInteractor;

    public ReportPresenterImpl(ReportView reportView)
    {
        // asignamos la vista
        this.reportView = reportView;
        // instanciamos el interactor
        this.reportInteractor = new ReportInteractorImpl();
    }

    @Override
    public void onDestroy()
    {
        // cancelamos la consulta y soltamos la vista
        reportInteractor.onDestroy();
        reportView = null;
        reportInteractor = null;
    }

    /**
     * Arguments pass through in the order received. The first one, the two-character prefix from
     * the fragment, is the interactor's cadena.
     */
    @Override
    public void getReport(String cadena, String cteId)
    {
        // se consulta el reporte cuando el view fue asignado
        if (reportView != null)
        {
            // iniciamos el progreso
            reportView.showProgress();
            // consultamos el reporte
            reportInteractor.getReport(cadena, cteId, this);
        }
    }

    /**
     * hideProgress runs before onSetReport, so the loading dialog is closed before the report is
     * drawn.
     */
    @Override
    public void onSuccess(List<ObjReport> lstReport)
    {
        // asignamos el reporte cuando el view fue asignado
        if (reportView != null)
        {
            // cerramos el progreso
            reportView.hideProgress();
            // asignamos el reporte
            reportView.onSetReport(lstReport);
        }
    }

    /**
     * hideProgress runs before the error is shown, so the dialog is closed and busy is reset even
     * on failure.
     */
    @Override
    public void onFail(String msg, int duration)
    {
        // mostramos el error cuando el view fue asignado
        if (reportView != null)
        {
            // cerramos el progreso
            reportView.hideProgress();
            // mostramos el error
            reportView.onFail(msg, duration);
        }
    }
}
