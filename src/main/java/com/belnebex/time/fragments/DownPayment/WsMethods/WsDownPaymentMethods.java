/*
 * Asks a SOAP 1.1 web service to create an OXXO Pay payment reference for a down payment and turns
 * the reply into a WsOxxoResponse. GenerateReference splits the client id, serializes the payment
 * data to JSON through jsonOxxo, and sends all three values as string properties of one request. A
 * reply whose id_respuesta is 0 also fills an ObjOxxoPay with amount, order id, reference and
 * service name. Failures to call or read the service become negative ids: -1, -2 or -3.
 */
package com.belnebex.time.fragments.DownPayment.WsMethods;

import android.util.Log;

import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.fragments.DownPayment.Object.ObjDownPayment;
import com.belnebex.time.fragments.DownPayment.Object.ObjOxxoPay;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WsDownPaymentMethods {
    public WsDownPaymentMethods() {
    }

    /**
     * Id must be at least two characters, because the split into cadena and client id runs before
     * the try block, so a shorter Id throws to the caller. For example, "AB123" gives cadena "AB"
     * and idcte "123".
     */
    public WsOxxoResponse GenerateReference(String Id, ObjDownPayment objDownPayment) {
        //Creacion de variables
        String cadena = Id.substring(0, 2), idcte = Id.substring(2);
        WsOxxoResponse response = new WsOxxoResponse();
        String strJson = jsonOxxo(objDownPayment);

        //Creacion de objeto
        SoapObject request = new SoapObject(WsConection.nameSpace(), "realizaPagoOxxoPay");

        //Solicitud
        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("cadena");
        pi1.setValue(cadena);
        pi1.setType(String.class);
        request.addProperty(pi1);

        //Solicitud
        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("cte_id");
        pi2.setValue(idcte);
        pi2.setType(String.class);
        request.addProperty(pi2);

        //Solicitud
        PropertyInfo pi3 = new PropertyInfo();
        pi3.setName("jsonOxxoPay");
        pi3.setValue(strJson);
        pi3.setType(String.class);
        request.addProperty(pi3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        // The ksoap2 timeout is in milliseconds, so the call waits up to three minutes for a
        // reply.
        HttpTransportSE httpTransport = new HttpTransportSE(WsConection.url(), 180000);

        try {
            httpTransport.call(WsConection.soap_action(), envelope);
            // The cast to SoapObject assumes a structured reply. Any other reply, like a missing
            // "respuesta" or a non-numeric id_respuesta, is caught by the general catch and gives
            // id -3.
            SoapObject resSoap = (SoapObject) envelope.getResponse();

            // Creacion de respuesta
            SoapObject res = (SoapObject) resSoap.getProperty("respuesta");
            response.setIdResponse(Integer.parseInt(res.getProperty("id_respuesta").toString()));
            response.setMessage(res.getProperty("mensaje").toString());

            if (response.getIdResponse() == 0) {
                // On success, the top-level "mensaje" replaces the one taken from the nested
                // "respuesta" block.
                response.setMessage(resSoap.getPropertySafelyAsString("mensaje"));

                //Creacion de objeto OxxoPay
                ObjOxxoPay objOxxoPayment = new ObjOxxoPay();
                objOxxoPayment.setAmount(resSoap.getPropertySafelyAsString("amount"));
                objOxxoPayment.setIdOrder(resSoap.getPropertySafelyAsString("idOrder"));
                objOxxoPayment.setReference(resSoap.getPropertySafelyAsString("reference"));
                objOxxoPayment.setServiceName(resSoap.getPropertySafelyAsString("serviceName"));

                response.setObjOxxoPay(objOxxoPayment);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            response.setIdResponse(-2);
            response.setMessage("Error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response.setIdResponse(-3);
            response.setMessage("Error: " + e.getMessage());
        }

        return response;
    }

    /**
     * Describes one item, a referenced deposit of quantity "1" in MXN, at the down payment amount,
     * plus the customer's name, email and phone. If a put fails, the error is only logged and the
     * JSON built so far is still returned.
     */
    private String jsonOxxo(ObjDownPayment objDown) {
        JSONObject objJson = new JSONObject();

        try {
            objJson.put("Name", "Depósito Referenciado");
            objJson.put("Unit_price", objDown.getAmount());
            objJson.put("Quantity", "1");
            objJson.put("Currency", "MXN");
            objJson.put("CustomerName", objDown.getName());
            objJson.put("CustomerEmail", objDown.getEmail());
            objJson.put("CustomerPhone", objDown.getPhone());
        } catch (JSONException e) {
            Log.d("Json- Down Payment", e.getMessage());
        }
        return objJson.toString();
    }
}
