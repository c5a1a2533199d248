package com.belnebex.time.fragments.Report;

import android.support.v4.app.Fragment;

import com.belnebex.time.WebService.WsResponse;
import com.belnebex.time.fragments.Report.WsMethods.WsReportMethods;
import com.belnebex.time.fragments.Report.WsMethods.WsReportResponse;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// interactor del reporte
public class ReportInteractorImpl extends Fragment implements ReportInteractor
{
    private Subscription reportSubscription; //se declara un subscription

    /**
     * Response code 0 delivers the list. Any other code becomes a fixed message with 6000, and an
     * exception passes its own message with 4000. All three reach the listener on the main thread.
     */
    @Override
    public void getReport(String cadena, String cteId, OnGetReportListener listener)
    {
        // se realiza la consulta del reporte
        reportSubscription = getReportOb(cadena, cteId)
                .subscribeOn(Schedulers.io()) // asignamos el tipo de hilo por el cual recibir la info, (IO TRABAJO EN SEGUNDO PLANO)
                .observeOn(AndroidSchedulers.mainThread()) // se declara el tipo de hilo por el cual observar, (UI COMO ACCION SOBRE LA INTERFAZ DE USUARIO)
                .subscribe(response ->
                {
                    // si la respuesta es correcta
                    if (response.getIdRespuesta() == 0)
                    {
                        // asignamos los datos del reporte
                        listener.onSuccess(response.getObjReportList());
                    }
                    else
                    {
                        listener.onFail("Funcionalidad no disponible en estos momentos. ", 6000);
                    }
                }, throwable -> listener.onFail(throwable.getMessage(), 4000));
    }

    // obtenemos el reporte
    private Observable<WsReportResponse> getReportOb(String cadena, String cteId)
    {
        // Runs on an io thread. It first asks for the number of days for cadena, then requests the
        // report. A non-zero code from the server comes with the fallback of 1 day; after a local
        // failure (a negative code) dias stays 0 and WsReports answers -4 without a request. A
        // non-numeric message throws NumberFormatException and ends in onError.
        return Observable.unsafeCreate(new Observable.OnSubscribe<WsReportResponse>()
        {
            @Override
            public void call(Subscriber<? super WsReportResponse> subscriber)
            {
                // The finally block unsubscribes after onCompleted or onError, so nothing further
                // is delivered.
                try
                {
                    // obtenemos los días para el reporte del Id
                    WsResponse wsDias = new WsReportMethods().WsDiasReporte(cadena);
                    // declaramos una variable
                    int dias = 0;
                    // si el servidor respondió (con los días o con el valor por omisión)
                    if (wsDias.getIdResponse() >= 0)
                    {
                        // parseamos el valor a entero
                        dias = Integer.parseInt(wsDias.getMessage());
                    }
                    // se obtienen los datos del reporte
                    WsReportResponse response = new WsReportMethods().WsReports(cadena, cteId, dias);
                    // asignamos la respuesta
                    subscriber.onNext(response);
                    // terminamos de subscribir
                    subscriber.onCompleted();
                }
                catch (Exception ex)
                {
                    // asignamos error
                    subscriber.onError(ex);
                }
                finally
                {
                    // cancelamos la suscripción
                    subscriber.unsubscribe();
                }
            }
        });
    }

    /**
     * Unsubscribing drops a result still in flight, so the listener is not called after this.
     */
    @Override
    public void onDestroy()
    {
        if (reportSubscription != null)
        {
            // desubscribimos el reporte
            reportSubscription.unsubscribe();
        }
        // liberamos los datos
        super.onDestroy();
    }
}
