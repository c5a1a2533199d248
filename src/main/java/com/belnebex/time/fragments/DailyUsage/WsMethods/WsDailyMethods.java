/*
 * Builds a SOAP 1.1 request for the consultaConsumoDiario operation with four string parameters,
 * sends it over HTTP to the endpoint and action given by WsConection, and maps the reply into a
 * WsDailyResponse. A non-zero id_respuesta is passed through with its message and no report rows,
 * while zero adds a single ObjDaily built from the reply's fields. Failures never reach the caller
 * as exceptions; they come back as negative codes with the exception message.
 */
package com.belnebex.time.fragments.DailyUsage.WsMethods;

import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.fragments.DailyUsage.Object.ObjDaily;

import java.net.SocketTimeoutException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WsDailyMethods {

    /**
     * Blocks until the server replies or the timeout expires. The four arguments are sent
     * unchanged under the wire names cadena, cte_id, fecha_inicial and fecha_final.
     */
    public WsDailyResponse DailyUsage(String cadena, String cte_id, String fechaInicial, String fechaFinal){
        WsDailyResponse response = new WsDailyResponse();
        SoapObject soapObject=new SoapObject(WsConection.nameSpace(), "consultaConsumoDiario");
        PropertyInfo info_cadena=new PropertyInfo();
        info_cadena.setName("cadena");
        info_cadena.setValue(cadena);
        info_cadena.setType(String.class);
        soapObject.addProperty(info_cadena);

        PropertyInfo info_cte_id=new PropertyInfo();
        info_cte_id.setName("cte_id");
        info_cte_id.setValue(cte_id);
        info_cte_id.setType(String.class);
        soapObject.addProperty(info_cte_id);

        PropertyInfo info_fechaInicial = new PropertyInfo();
        info_fechaInicial.setName("fecha_inicial");
        info_fechaInicial.setValue(fechaInicial);
        info_fechaInicial.setType(String.class);
        soapObject.addProperty(info_fechaInicial);

        PropertyInfo info_fechaFinal = new PropertyInfo();
        info_fechaFinal.setName("fecha_final");
        info_fechaFinal.setValue(fechaFinal);
        info_fechaFinal.setType(String.class);
        soapObject.addProperty(info_fechaFinal);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.setOutputSoapObject(soapObject);
        // The second argument is the ksoap2 timeout in milliseconds, so 305000 allows about 305
        // seconds before a SocketTimeoutException.
        HttpTransportSE transport=new HttpTransportSE(WsConection.url(), 305000);

        try{
            transport.call(WsConection.soap_action(), envelope);
            // The cast requires the reply body to be a complex object; a primitive reply throws
            // ClassCastException and ends in the -3 branch.
            SoapObject response_sopapObject = (SoapObject) envelope.getResponse();

            // A missing or non-numeric id_respuesta also falls through to the generic catch with
            // code -3.
            response.setIdRespuesta(Integer.parseInt(response_sopapObject.getProperty("id_respuesta").toString()));
            response.setMensaje(response_sopapObject.getProperty("mensaje").toString());
            if (response.getIdRespuesta() == 0){
                ObjDaily objDaily = new ObjDaily();

                // getPropertySafelyAsString yields the given empty string when a property is
                // absent, so a partial reply still produces an object.
                objDaily.setCobroTransaccion(response_sopapObject.getPropertySafelyAsString("cobroTransaccion", ""));
                objDaily.setComisionServicios(response_sopapObject.getPropertySafelyAsString("comisionServicios", ""));
                objDaily.setComisionTAE(response_sopapObject.getPropertySafelyAsString("comisionTae", ""));
                objDaily.setMontoDatos(response_sopapObject.getPropertySafelyAsString("montoDatos", ""));
                objDaily.setMontoServicios(response_sopapObject.getPropertySafelyAsString("montoServicios", ""));
                objDaily.setMontoTAE(response_sopapObject.getPropertySafelyAsString("montoTae", ""));
                objDaily.setTransacciones(response_sopapObject.getPropertySafelyAsString("transacciones", ""));

                response.getObjReportList().add(objDaily);

            }
        } catch (XmlPullParserException e) {
            // Parser errors map to -1, timeouts to -2 and every other exception to -3; the
            // specific catches must stay before the Exception catch or they would not compile.
            e.printStackTrace();
            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: " + e.getMessage());
        }
        // Always returns an object, so callers branch on getIdRespuesta rather than on null.
        return response;
    }
}
