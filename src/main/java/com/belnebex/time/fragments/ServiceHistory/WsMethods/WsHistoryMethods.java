/*
 * Calls two SOAP operations, consultaComprobanteVenta and reenviarComprobanteVenta, through ksoap2
 * and turns each reply into a result object with a numeric code and a message. Both methods build
 * a request with four string properties and wrap it in a SOAP 1.1 envelope. They post it to the
 * address and action that WsConection supplies and block on the call. loadHistory maps each row of
 * the reply into ObjServices items, while resendEmail reads only a status and a message. Both use
 * the same codes: 0 success, -1 XML parse failure, -2 socket timeout, -3 server rejection or any
 * other exception.
 */
package com.belnebex.time.fragments.ServiceHistory.WsMethods;

import com.belnebex.time.Objects.ObjServices;
import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no fields; every call builds its own request, envelope and transport.
 */
public class WsHistoryMethods {
    //Carga el historial de servicios
    public WsHistoryObject loadHistory(String cadena, String cteId, String fechaInicial, String fechaFinal) {
        // Returned on every path; each branch below sets its code, and each branch except success
        // sets its message.
        WsHistoryObject historyObject = new WsHistoryObject();
        List<ObjServices> listServices = new ArrayList<>();

        // Properties are serialized in the order they are added, and their names must match the
        // operation's parameter names exactly.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "consultaComprobanteVenta");
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("cadena");
        propertyInfo.setValue(cadena);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("cteId");
        propertyInfo.setValue(cteId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("fechaInicial");
        propertyInfo.setValue(fechaInicial);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("fechaFinal");
        propertyInfo.setValue(fechaFinal);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        // SOAP 1.1; the server must accept that envelope version.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // No timeout argument is given, so the library default applies, unlike resendEmail, which
        // waits up to 120 seconds.
        HttpTransportSE transport = new HttpTransportSE(WsConection.url());
        try {
            transport.call(WsConection.soap_action(), envelope);
            // If the reply is not a complex object, this cast throws ClassCastException and the
            // generic catch reports -3.
            SoapObject response = (SoapObject) envelope.getResponse();
            // The status is compared as text. A missing id_respuesta throws and ends as -3 in the
            // generic catch, and any other value, such as "1", takes the else branch with a fixed
            // message.
            if (response.getProperty("id_respuesta").toString().equals("0")) {
                historyObject.setIdRespuesta(0);
                //Obtengo la lista de servicios
                for (int i = 2; i <= response.getPropertyCount() - 1; i++) {
                    ObjServices services = new ObjServices();
                    // A row that is not a SoapObject throws ClassCastException, so the whole call
                    // ends as -3.
                    SoapObject select = (SoapObject) response.getProperty(i);
                    // getPropertySafelyAsString returns an empty string for a missing field, so
                    // the text fields never abort the loop.
                    services.setComisionDefault(select.getPropertySafelyAsString("comisionDefault"));
                    services.setCorreoAviso(select.getPropertySafelyAsString("correoAviso"));
                    services.setFechaTransaccion(select.getPropertySafelyAsString("fechaTransaccion"));
                    services.setFolioProveedor(select.getPropertySafelyAsString("folioProveedor"));
                    services.setMonto(select.getPropertySafelyAsString("monto"));
                    services.setNombreServicio(select.getPropertySafelyAsString("nombreServicio"));
                    services.setReferencia(select.getPropertySafelyAsString("referencia"));
                    // A missing totalServicio becomes 0, and "12.50" becomes 12.5. Non-numeric
                    // text throws NumberFormatException, which ends the call as -3 and drops every
                    // row read so far.
                    services.setTotalServicio(select.getProperty("totalServicio") != null ? Double.parseDouble(select.getPropertyAsString("totalServicio")) : 0);
                    listServices.add(services);
                }
                // The list is attached only after every row parsed, so on any exception
                // setObjServicesList is never called.
                historyObject.setObjServicesList(listServices);
            } else {
                historyObject.setIdRespuesta(-3);
                historyObject.setMensaje("Ocurrió un error");
            }
        } catch (XmlPullParserException e) {
            // The specific catches must stay ahead of the generic Exception one; Java rejects a
            // subclass catch after its superclass, and this order is what yields -1 and -2.
            e.printStackTrace();
            historyObject.setIdRespuesta(-1);
            historyObject.setMensaje("Error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            historyObject.setIdRespuesta(-2);
            historyObject.setMensaje("Error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            historyObject.setIdRespuesta(-3);
            historyObject.setMensaje("Error: " + e.getMessage());
        }
        return historyObject;
    }

    /**
     * Calls reenviarComprobanteVenta with the same cadena and cteId as loadHistory plus referencia
     * and fecha, and reports the outcome in a Respuesta using the same codes.
     */
    public Respuesta resendEmail(String cadena, String cteId, String referencia, String fecha) {
        Respuesta respuesta = new Respuesta();

        SoapObject request = new SoapObject(WsConection.nameSpace(), "reenviarComprobanteVenta");
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("cadena");
        propertyInfo.setValue(cadena);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("cteId");
        propertyInfo.setValue(cteId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("referencia");
        propertyInfo.setValue(referencia);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("fecha");
        propertyInfo.setValue(fecha);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // The timeout is 120000 ms, which is 120 seconds; a longer wait raises
        // SocketTimeoutException and returns -2.
        HttpTransportSE transport = new HttpTransportSE(WsConection.url(), 120000);
        try {
            transport.call(WsConection.soap_action(), envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            // Unlike loadHistory, a missing id_respuesta reads here as an empty string, so it
            // takes the else branch (-3 with a fixed message) instead of throwing.
            if (response.getPropertySafelyAsString("id_respuesta").equals("0")) {
                respuesta.setIdRespuesta(0);
                // The literal is used only when the reply has no mensaje property.
                respuesta.setMensaje(response.getPropertySafelyAsString("mensaje", "Envió exitoso"));
            } else {
                respuesta.setIdRespuesta(-3);
                respuesta.setMensaje("Ocurrió un error");
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            respuesta.setIdRespuesta(-1);
            respuesta.setMensaje("Error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            respuesta.setIdRespuesta(-2);
            respuesta.setMensaje("Error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            respuesta.setIdRespuesta(-3);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        return respuesta;
    }
}
