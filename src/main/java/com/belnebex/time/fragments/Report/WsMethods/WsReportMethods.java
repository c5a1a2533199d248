/*
 * Fetches transaction reports and a report-days setting from a SOAP service, and wraps each
 * outcome in a response object with a numeric result code. WsReports sends a "ventasCliente"
 * request with the chain number, the client id and a date range that ends today. Only when the
 * service's own id_respuesta is 0 does it turn each returned item into an ObjReport. Both methods
 * map failures the same way: -1 for an XML parse error, -2 for a socket timeout and -3 for any
 * other exception, each with "Error: " plus the exception message. WsReports also returns -4 when
 * days is 0.
 */
package com.belnebex.time.fragments.Report.WsMethods;

import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.WebService.WsResponse;
import com.belnebex.time.fragments.Report.Object.ObjReport;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WsReportMethods {

    /**
     * days counts back from today; zero returns code -4 at once, with no network call and no
     * message set, and a negative value moves the start date into the future.
     */
    public WsReportResponse WsReports(String numCadena, String clientId, int days){
        WsReportResponse response = new WsReportResponse();
        if (days == 0){
            response.setIdRespuesta(-4);
            return response;
        }

        Date now = new Date();
        DateTime currentTime = new DateTime(now);
        Date dateTime = currentTime.minusDays(days).toDate();

        // For days = 7 the range runs from 00:00:00 on the day seven days before today to 23:59:59
        // today, each written as yyyyMMdd followed by the time, so the span covers days + 1
        // calendar days.
        String beginDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dateTime) + " 00:00:00";
        String endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(now) + " 23:59:59";

        SoapObject request = new SoapObject(WsConection.nameSpace(), "ventasCliente");

        PropertyInfo cadena = new PropertyInfo();
        cadena.setName("cadena");
        cadena.setValue(numCadena);
        cadena.setType(String.class);
        request.addProperty(cadena);

        PropertyInfo cteID = new PropertyInfo();
        cteID.setName("cte_id");
        cteID.setValue(clientId);
        cteID.setType(String.class);
        request.addProperty(cteID);

        PropertyInfo fechaIni = new PropertyInfo();
        fechaIni.setName("fecha_inicial");
        fechaIni.setValue(beginDate);
        fechaIni.setType(String.class);
        request.addProperty(fechaIni);

        PropertyInfo fechafin = new PropertyInfo();
        fechafin.setName("fecha_final");
        fechafin.setValue(endDate);
        fechafin.setType(String.class);
        request.addProperty(fechafin);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        // The transport timeout is in milliseconds, so this call waits up to 305 seconds.
        HttpTransportSE aht = new HttpTransportSE(WsConection.url(), 305000);
        try {
            aht.call(WsConection.soap_action(), envelope);

            // The cast throws ClassCastException if the reply body is a primitive rather than an
            // object, which ends as code -3.
            SoapObject return_ = (SoapObject) envelope.getResponse();

            SoapObject result = (SoapObject) return_.getProperty("respuesta");

            // A non-numeric id_respuesta throws NumberFormatException and is reported as -3.
            response.setIdRespuesta(Integer.parseInt(result.getProperty("id_respuesta").toString()));
            response.setMensaje(result.getProperty("mensaje").toString());

            // Items are read only for code 0; for any other code the caller gets the service's
            // code and message with no rows added.
            if (response.getIdRespuesta() == 0) {
                int indexCount = 0;
                // Property 0 is skipped and items are read from index 1 through the last property;
                // each of them must be a SoapObject or the whole call ends as -3.
                for (int i = 1; i <= return_.getPropertyCount() - 1; i++) {
                    SoapObject item = (SoapObject) return_.getProperty(i);

                    String action;
                    String provider;

                    // For action codes "03" and "22" the shown action is the destination name; for
                    // every other code, including a missing one, it is the action description, and
                    // a missing field yields "".
                    action = item.getPropertySafelyAsString(item.getPropertySafelyAsString("accion", "").equals("03") || item.getPropertySafelyAsString("accion", "").equals("22") ? "nombreDestino" : "descripcionAccion", "");
                    // An empty element is read back as the text "anyType{}", which is turned into
                    // "" here and for folio and transaccionTelcel below.
                    provider = item.getPropertySafelyAsString("proveedor").equals("anyType{}") ? "" : item.getPropertySafelyAsString("proveedor");

                    // Items from these four providers are dropped before they are numbered.
                    if ((provider.equals("MOVISTAR") || provider.equals("IUSACELL") || provider.equals("UNEFON") || provider.equals("NEXTEL")) && !provider.equals("")) {
                        continue;
                    }

                    // indexCount advances only for kept items, so numbers stay consecutive: with
                    // items from MOVISTAR, X and Y in that order, X becomes "1" and Y "2".
                    indexCount++;

                    ObjReport objReport = new ObjReport();
                    objReport.setNoReport(String.valueOf(indexCount));
                    objReport.setDate(item.getPropertySafelyAsString("fechaLlegada", ""));
                    objReport.setAction(action);
                    objReport.setOperator(provider);
                    objReport.setFolio(item.getPropertySafelyAsString("folio").equals("anyType{}") ? "" : item.getPropertySafelyAsString("folio"));
                    objReport.setDestiny(item.getPropertySafelyAsString("destino", ""));
                    objReport.setTransaction(item.getPropertySafelyAsString("transaccionTelcel").equals("anyType{}") ? "" : item.getPropertySafelyAsString("transaccionTelcel"));
                    objReport.setAmount(item.getPropertySafelyAsString("importe", ""));
                    objReport.setActionId(item.getPropertySafelyAsString("accion", ""));
                    objReport.setCost(item.getPropertySafelyAsString("costoTransaccion", ""));
                    objReport.setDestinyName(item.getPropertySafelyAsString("nombreDestino", ""));

                    response.getObjReportList().add(objReport);
                }
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + e.getMessage());
        } catch (Exception t) {
            t.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: " + t.getMessage());
        }

        return response;
    }

    /**
     * Queries the "traerDiasReporte" operation for the chain number with a 180-second timeout,
     * using the same error codes as WsReports.
     */
    public WsResponse WsDiasReporte(String numCadena) {

        WsResponse wsResponse = new WsResponse();

        SoapObject request = new SoapObject(WsConection.nameSpace(), "traerDiasReporte");

        PropertyInfo cadena = new PropertyInfo();
        cadena.setName("cadena");
        cadena.setValue(numCadena);
        cadena.setType(String.class);
        request.addProperty(cadena);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        HttpTransportSE aht = new HttpTransportSE(WsConection.url(), 180000);
        try {
            aht.call(WsConection.soap_action(), envelope);

            SoapObject return_ = (SoapObject) envelope.getResponse();

            wsResponse.setIdResponse(Integer.parseInt(return_.getProperty("id_respuesta").toString()));

            // When id_respuesta is not 0 the message is set to the literal "1"; only a reply with
            // code 0 carries the service's mensaje to the caller.
            if(wsResponse.getIdResponse() != 0){

                wsResponse.setMessage("1");
            }

            else {
                wsResponse.setMessage(return_.getProperty("mensaje").toString());
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            wsResponse.setIdResponse(-1);
            wsResponse.setMessage("Error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            wsResponse.setIdResponse(-2);
            wsResponse.setMessage("Error: " + e.getMessage());
        } catch (Exception t) {
            t.printStackTrace();
            wsResponse.setIdResponse(-3);
            wsResponse.setMessage("Error: " + t.getMessage());
        }

        return wsResponse;
    }

}
