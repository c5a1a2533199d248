/*
 * Calls the SOAP operation "pagosPendientesOxxoPay" with the two string arguments and turns the
 * reply into a WsOxxoReportResponse. The request is wrapped in a SOAP 1.1 envelope and sent
 * through HttpTransportSE to the endpoint and action supplied by WsConection. The reply's
 * id_respuesta decides whether its remaining properties are read as payment details. Failures are
 * never thrown to the caller; each becomes a negative id code plus a message.
 */
package com.belnebex.time.fragments.OxxoReport.WsMethods;

import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.fragments.OxxoReport.Objects.ObjOxxoPayDetail;

import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WsOxxoReportMethods {

    public WsOxxoReportResponse WsOxxoReports(String cadena, String cte_id){

        WsOxxoReportResponse responseWsMethod = new WsOxxoReportResponse();
        SoapObject request = new SoapObject(WsConection.nameSpace(), "pagosPendientesOxxoPay");
        PropertyInfo pcadena = new PropertyInfo();
        pcadena.setName("cadena");
        pcadena.setValue(cadena);
        pcadena.setType(String.class);
        request.addProperty(pcadena);

        PropertyInfo pCte_id = new PropertyInfo();
        pCte_id.setName("cte_id");
        pCte_id.setValue(cte_id);
        pCte_id.setType(String.class);
        request.addProperty(pCte_id);

        SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // The timeout is 305000 milliseconds, a little over five minutes, so callers should not
        // invoke this on a thread that must stay responsive.
        HttpTransportSE httpTransport = new HttpTransportSE(WsConection.url(), 305000);
        try {
            httpTransport.call(WsConection.soap_action(), envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            // If id_respuesta is not numeric, parseInt throws and the generic catch below reports
            // -3.
            responseWsMethod.setIdRespuesta(Integer.parseInt(response.getProperty("id_respuesta").toString()));

            if(responseWsMethod.getIdRespuesta() == 0){

                // property 0 is id_respuesta; the pending payments follow it
                SoapObject pagosoxo;
                // Indexes run from 1 to count-1, so a reply holding only id_respuesta adds
                // nothing; a count of 4 yields three details from indexes 1, 2 and 3.
                for(int entI=1; entI <= response.getPropertyCount() - 1; entI++ ){
                    // A non-object property at these indexes fails the cast and ends as -3.
                    pagosoxo = (SoapObject) response.getProperty(entI) ;
                    ObjOxxoPayDetail obojetoOxxo = new ObjOxxoPayDetail();
                    // Absent fields become empty strings, never null.
                    obojetoOxxo.setAmount( pagosoxo.getPropertySafelyAsString("amount", "") );
                    obojetoOxxo.setExpires_at( pagosoxo.getPropertySafelyAsString("expires_at", ""));
                    obojetoOxxo.setNameRequest( pagosoxo.getPropertySafelyAsString("nameRequest", ""));
                    obojetoOxxo.setReference( pagosoxo.getPropertySafelyAsString("reference","") );
                    responseWsMethod.getObjOxxoReportList().add(obojetoOxxo);
                }

            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // Codes are -1 for unparsable XML, -2 for a socket timeout and -3 for anything else;
            // the specific catches must stay before Exception or they would be unreachable.
            responseWsMethod.setIdRespuesta(-1);
            responseWsMethod.setMensaje("Error: "+ e.getMessage());

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            responseWsMethod.setIdRespuesta(-2);
            responseWsMethod.setMensaje("Error: "+ e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            responseWsMethod.setIdRespuesta(-3);
            responseWsMethod.setMensaje("Error: "+ e.getMessage());

        }
        return responseWsMethod;
    }

}
