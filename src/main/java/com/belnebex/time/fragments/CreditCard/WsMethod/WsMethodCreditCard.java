/*
 * Wraps six remote SOAP operations, each as a blocking method that returns a WsResponse. Every
 * method builds a SOAP 1.1 request named after the operation in WsConection.nameSpace() and adds
 * its arguments as string properties. It posts the request to WsConection.url() with
 * WsConection.soap_action() and reads the integer id_respuesta from the reply. Zero unlocks the
 * operation's extra fields; other codes are passed back as received. Failures during the call or
 * while reading the reply go into the same WsResponse: -2 for a socket timeout, -1 for an XML
 * parse fault or any other exception, with "Error: " plus the exception message. The class keeps
 * no fields, so the methods can be called in any order.
 */
package com.belnebex.time.fragments.CreditCard.WsMethod;

import com.belnebex.time.Json.JsonConverter;
import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.WebService.WsResponse;

import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WsMethodCreditCard {

    //Function to check my nip password
    public WsResponse WsChecknip(String Id, String NoCliente, String Nip)
    {
        // Created before the try so that each catch block fills this same object, and a failure
        // inside the try still returns a result instead of throwing.
        WsResponse response = new WsResponse();

        // validaNip takes three strings, added in this order: cadena, cte_id and nip.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "validaNip");

        // Each PropertyInfo carries a name, a value and String.class as its type, so the value is
        // sent as plain text.
        PropertyInfo param1 = new PropertyInfo();
        param1.setName("cadena");
        param1.setValue(Id);
        param1.setType(String.class);
        request.addProperty(param1);

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("cte_id");
        param2.setValue(NoCliente);
        param2.setType(String.class);
        request.addProperty(param2);

        PropertyInfo param3 = new PropertyInfo();
        param3.setName("nip");
        param3.setValue(Nip);
        param3.setType(String.class);
        request.addProperty(param3);

        // The request object becomes the body of the outgoing SOAP 1.1 envelope.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // A new transport is built on every call; nothing is pooled or shared between methods.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WsConection.url());

        try {
            // Blocks until the server replies or the transport fails; a timeout arrives here as
            // SocketTimeoutException.
            androidHttpTransport.call(WsConection.soap_action(), envelope);
            // A reply that is not a SoapObject raises ClassCastException, which the last handler
            // turns into -1.
            SoapObject body = (SoapObject) envelope.getResponse();

            // Only the status code is read, so the message stays unset on success. A non-numeric
            // id_respuesta throws NumberFormatException and ends in the generic handler with -1.
            response.setIdResponse(Integer.parseInt(body.getProperty("id_respuesta").toString()));

        } catch (XmlPullParserException e) {
            // Malformed XML in the reply maps to -1.
            e.printStackTrace();
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // -2 lets callers tell a timeout from every other failure. This handler has to come
            // before the catch of Exception, which would otherwise take timeouts too.
            response.setIdResponse(-2);
            response.setMessage("Error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        }

        return response;
    }

    //Function to check my actual balance 
    public WsResponse WsBalance(String Id, String NoCliente)
    {
        WsResponse response = new WsResponse();
        // consultaSaldoCliente takes only cadena and cte_id.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "consultaSaldoCliente");

        PropertyInfo param1 = new PropertyInfo();
        param1.setName("cadena");
        param1.setValue(Id);
        param1.setType(String.class);
        request.addProperty(param1);

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("cte_id");
        param2.setValue(NoCliente);
        param2.setType(String.class);
        request.addProperty(param2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WsConection.url());

        try {

            androidHttpTransport.call(WsConection.soap_action(), envelope);
            SoapObject body = (SoapObject) envelope.getResponse();

            response.setIdResponse(Integer.parseInt(body.getProperty("id_respuesta").toString()));

            // On code 0 both balances are copied as the server's text with no parsing: saldo goes
            // to message and saldoServicios to auxMessage.
            if (response.getIdResponse() == 0) {

                response.setMessage(body.getProperty("saldo").toString());
                response.setAuxMessage(body.getProperty("saldoServicios").toString());
            } else {

                // Any non-zero code reports both balances as "0.00", so only the code tells a real
                // zero apart from a refused query.
                response.setMessage("0.00");
                response.setAuxMessage("0.00");
            }

        } catch (XmlPullParserException e) {
            // On an exception auxMessage is left unset, and message holds the error text instead
            // of a balance.
            e.printStackTrace();
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            response.setIdResponse(-2);
            response.setMessage("Error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        }

        return response;
    }

    //Function to get the user's security token
    public WsResponse WsToken(String Id, String NoCliente)
    {
        WsResponse response = new WsResponse();
        // consultaInfoBP takes cadena and cte_id.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "consultaInfoBP");

        PropertyInfo param1 = new PropertyInfo();
        param1.setName("cadena");
        param1.setValue(Id);
        param1.setType(String.class);
        request.addProperty(param1);

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("cte_id");
        param2.setValue(NoCliente);
        param2.setType(String.class);
        request.addProperty(param2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WsConection.url());

        try {
            androidHttpTransport.call(WsConection.soap_action(), envelope);
            SoapObject body = (SoapObject) envelope.getResponse();

            response.setIdResponse(Integer.parseInt(body.getProperty("id_respuesta").toString()));

            if (response.getIdResponse() == 0) {

                // The token travels back in message.
                response.setMessage(body.getProperty("userToken").toString());
            } else {

                // Any non-zero code leaves message empty, never null.
                response.setMessage("");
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
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        }

        return response;
    }
    //Function to query the account data for the given amount
    public WsResponse WsTokenAdco(String Id, String NoCliente, Double Importe)
    {
        WsResponse response = new WsResponse();
        // getCuentaBPAdco takes the amount as a third parameter.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "getCuentaBPAdco");

        PropertyInfo param1 = new PropertyInfo();
        param1.setName("cadena");
        param1.setValue(Id);
        param1.setType(String.class);
        request.addProperty(param1);

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("cte_id");
        param2.setValue(NoCliente);
        param2.setType(String.class);
        request.addProperty(param2);

        PropertyInfo param3 = new PropertyInfo();
        param3.setName("importe");
        // String.valueOf on a Double uses Double.toString. For example, 150.5 is sent as "150.5",
        // 100 as "100.0", 12000000 as "1.2E7", and a null Importe as the text "null".
        param3.setValue(String.valueOf(Importe));
        param3.setType(String.class);
        request.addProperty(param3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WsConection.url());

        try {

            androidHttpTransport.call(WsConection.soap_action(), envelope);
            SoapObject body = (SoapObject) envelope.getResponse();

            response.setIdResponse(Integer.parseInt(body.getProperty("id_respuesta").toString()));

            if (response.getIdResponse() == 0) {

                // consulta and consultaAuxiliar are passed on unparsed in message and auxMessage.
                response.setMessage(body.getProperty("consulta").toString());
                response.setAuxMessage(body.getProperty("consultaAuxiliar").toString());
            } else {

                // Only message is reset on a non-zero code; auxMessage is left unset.
                response.setMessage("");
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
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        }

        return response;
    }
    //Function to buy balance for the destination client
    public WsResponse WsCompraSaldo(String Id, String CteId, Double Importe, String FolioBP)
    {
        WsResponse response = new WsResponse();
        // compraSaldoBP names the client through cte_destino rather than cte_id, and also sends
        // folioBP.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "compraSaldoBP");

        PropertyInfo param1 = new PropertyInfo();
        param1.setName("cadena");
        param1.setValue(Id);
        param1.setType(String.class);
        request.addProperty(param1);

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("cte_destino");
        param2.setValue(CteId);
        param2.setType(String.class);
        request.addProperty(param2);

        PropertyInfo param3 = new PropertyInfo();
        param3.setName("importe");
        // The same Double-to-text conversion as in WsTokenAdco, so 100 goes out as "100.0".
        param3.setValue(String.valueOf(Importe));
        param3.setType(String.class);
        request.addProperty(param3);

        PropertyInfo param4 = new PropertyInfo();
        param4.setName("folioBP");
        param4.setValue(FolioBP);
        param4.setType(String.class);
        request.addProperty(param4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WsConection.url());

        try {

            androidHttpTransport.call(WsConection.soap_action(), envelope);
            SoapObject body = (SoapObject) envelope.getResponse();

            response.setIdResponse(Integer.parseInt(body.getProperty("id_respuesta").toString()));
            // mensaje is read for every code, so the server's text reaches the caller both on
            // success and on a rejected purchase.
            response.setMessage(body.getProperty("mensaje").toString());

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
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        }
        return response;
    }
    //Function to register a log entry for the operation
    public WsResponse WsBitacora(String Tipo, ObjBillPocket Dato) {

        WsResponse response = new WsResponse();
        // registraBitacoraBP takes a record type plus the whole ObjBillPocket serialized as one
        // JSON string.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "registraBitacoraBP");
        // This runs before the try, so an exception from JsonConverter reaches the caller instead
        // of becoming a -1 response.
        String jsonBitacora = JsonConverter.ObjLoginToJson(Dato);

        PropertyInfo param1 = new PropertyInfo();
        param1.setName("tipoRegistro");
        param1.setValue(Tipo);
        param1.setType(String.class);
        request.addProperty(param1);

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("jsonBitacoraBP");
        param2.setValue(jsonBitacora);
        param2.setType(String.class);
        request.addProperty(param2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WsConection.url());

        try {
            androidHttpTransport.call(WsConection.soap_action(), envelope);
            SoapObject body = (SoapObject) envelope.getResponse();

            response.setIdResponse(Integer.parseInt(body.getProperty("id_respuesta").toString()));

            if (response.getIdResponse() == 0) {
                // On code 0 message holds idBitacora as text; any other code leaves it empty.
                response.setMessage(body.getProperty("idBitacora").toString());
            } else {
                response.setMessage("");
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
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        }

        return response;
    }
}
