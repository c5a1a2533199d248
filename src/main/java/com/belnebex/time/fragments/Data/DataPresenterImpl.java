/*
 * Sits between DataView and DataInteractorImpl. Each request shows the progress indicator and
 * passes this presenter to the interactor as the listener. Each callback hides the progress and
 * forwards the result or message to the view. Two onSuccess overloads separate the sale reply (a
 * String) from the product list (a RespuestaProducto).
 */
package com.belnebex.time.fragments.Data;

import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.fragments.CreditCard.Objects.RespuestaProducto;

class DataPresenterImpl  implements DataPresenter, DataInteractor.onCheckDataListener, DataInteractor.onTipoProductoListener
{
    private DataView dataView;

    private DataInteractor dataInteractor;

    DataPresenterImpl(final DataView dataView)
    {
        this.dataView=dataView;
        dataInteractor = new DataInteractorImpl();
    }

    @Override
    public void onDestroy()
    {
        // The pending call is cancelled; once the view is cleared, results that arrive later are
        // ignored by the null checks below.
        dataInteractor.onDestroy();
        dataView=null;
        dataInteractor=null;
    }

    @Override
    public void VentaDatos(final ObjSell obj)
    {
        if(dataView!=null) { dataView.showProgress(); }
        dataInteractor.VentaDatos(obj, this);
    }

    @Override
    public void getProducto(String cadena, String cte_id, int tipoProducto)
    {
        if(dataView!=null) { dataView.showProgress(); }
        dataInteractor.getProducto(cadena,cte_id,tipoProducto,this);
    }

    /**
     * Receives the second '|' field that Conexion takes from the socket reply and passes it to the
     * view unchanged.
     */
    @Override
    public void onSuccess(final String respuesta)
    {
        if(dataView!=null)
        {
            dataView.hideProgress();
            dataView.setVentaDatos(respuesta);
        }
    }

    @Override
    public void onSuccess(RespuestaProducto respuestaProducto)
    {
        if(dataView!=null)
        {
            dataView.hideProgress();
            dataView.setProductos(respuestaProducto);
        }
    }

    /**
     * Both request paths end here on any error, with the interactor's fixed text and 4000
     * duration.
     */
    @Override
    public void onMessage(final String mensaje, final int duracion)
    {
        if(dataView!=null)
        {
            dataView.hideProgress();
            dataView.setMessage(mensaje,duracion);
        }
    }
}
