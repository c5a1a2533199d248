/*
 * Calls the getListasProductos SOAP operation with the chain, client id and product type, and
 * turns the reply into a RespuestaProducto. The request goes out as a SOAP 1.1 envelope over HTTP
 * with a 180-second timeout. When id_respuesta is 0, each product entry is read into an
 * ObjProducto, and the list is narrowed to descriptions that contain the session's package filter.
 * Failures are not thrown; they come back as negative idRespuesta codes carrying the exception
 * message.
 */
package com.belnebex.time.fragments.Data.WsMethods;

import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.fragments.CreditCard.Objects.RespuestaProducto;
import com.belnebex.time.fragments.Data.obj.ObjProducto;
import com.belnebex.time.fragments.Singleton.SingletonSession;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WsDataMethods
{
    public RespuestaProducto WsListasProductos(String cadena, String cte_id, int tipoProducto)
    {
        RespuestaProducto respuestaProducto = new RespuestaProducto();
        ArrayList<ObjProducto> objProductoTemporal = new ArrayList<>();
        ArrayList<ObjProducto> objProducto = new ArrayList<>();
        SoapObject request = new SoapObject(WsConection.nameSpace(),"getListasProductos");

        PropertyInfo idTx = new PropertyInfo();
        idTx.setName("cadena");
        idTx.setValue(cadena);
        idTx.setType(String.class);
        request.addProperty(idTx);

        PropertyInfo cte_idTx = new PropertyInfo();
        cte_idTx.setName("cte_id");
        cte_idTx.setValue(cte_id);
        cte_idTx.setType(String.class);
        request.addProperty(cte_idTx);

        PropertyInfo tipoProductoTx = new PropertyInfo();
        tipoProductoTx.setName("tipoProducto");
        tipoProductoTx.setValue(tipoProducto);
        tipoProductoTx.setType(String.class);
        request.addProperty(tipoProductoTx);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(request);
        // 180000 ms gives the call up to three minutes before a SocketTimeoutException, which is
        // reported as -2.
        HttpTransportSE  httpTransport = new HttpTransportSE(WsConection.url(),180000);
        try
        {
            int i;
            httpTransport.call(WsConection.soap_action(), soapEnvelope);
            SoapObject recibe = (SoapObject) soapEnvelope.getResponse();
            // A missing or non-numeric id_respuesta throws here and falls to the generic catch,
            // which returns -3.
            respuestaProducto.setIdRespuesta(Integer.parseInt(recibe.getProperty("id_respuesta").toString()));
            if(respuestaProducto.getIdRespuesta()==0)
            {
                // Products are read from property index 2 through the last one, so the first two
                // properties of the reply are never treated as products. A reply with exactly two
                // properties yields an empty list.
                for(i=2; i<=recibe.getPropertyCount()-1; i++)
                {
                    SoapObject soapProducto = (SoapObject) recibe.getProperty(i);
                    ObjProducto producto = new ObjProducto();
                    producto.setClave(soapProducto.getProperty("clave").toString());
                    producto.setCosto(soapProducto.getProperty("costo").toString());
                    // substring(8) drops the first eight characters of each description, so
                    // "12345678Plan" is stored as "Plan". A description shorter than eight
                    // characters throws, and the whole call then returns -3 with no products.
                    producto.setDescripcion(soapProducto.getProperty("descripcion").toString().substring(8));
                    producto.setDetalle(soapProducto.getProperty("detalle").toString());
                    producto.setIdOperador(soapProducto.getProperty("idOperador").toString());
                    producto.setNomOperador(soapProducto.getProperty("operador").toString());
                    objProductoTemporal.add(producto);
                }
                //Filtrar lista de precios
                for(i=0; i<objProductoTemporal.size(); i++)
                {
                    // The match uses String.contains, so it is case-sensitive, and the filter is
                    // read from the session singleton once for each product.
                    if(objProductoTemporal.get(i).getDescripcion().contains(SingletonSession.getInstance().getFiltroPaquete()))
                        objProducto.add(objProductoTemporal.get(i));
                }
                respuestaProducto.setObjProducto(objProducto);
                respuestaProducto.setMsnRespuesta(recibe.getProperty("mensaje").toString());
            }
            else
            {
                respuestaProducto.setMsnRespuesta(recibe.getProperty("mensaje").toString());
            }
        }
        catch (org.xmlpull.v1.XmlPullParserException e)
        {
            e.printStackTrace();
            // -1 marks an XML parsing failure, -2 a timeout and -3 any other exception, so callers
            // can tell the three cases apart.
            respuestaProducto.setIdRespuesta(-1);
            respuestaProducto.setMsnRespuesta("Error: " + e.getMessage());
        }
        catch(java.net.SocketTimeoutException SocketTimeOut)
        {
            SocketTimeOut.printStackTrace();
            respuestaProducto.setIdRespuesta(-2);
            respuestaProducto.setMsnRespuesta("Error: " + SocketTimeOut.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            respuestaProducto.setIdRespuesta(-3);
            respuestaProducto.setMsnRespuesta("Error: " + e.getMessage());
        }
        return respuestaProducto;
    }

}
