/*
 * Calls SOAP 1.1 web service operations and turns each reply into a WsResponse. The constructor
 * fixes the parameters to send and the names of the reply fields to read. Each call builds a new
 * request in the shared request field, fills it through getProperties, posts it and reads the
 * reply. The two public methods differ only in endpoint, SOAP action and, for doubles, extra
 * envelope settings. Failures are not thrown: they come back as negative ids with an error
 * message.
 */
package com.belnebex.time.WebService;

import com.belnebex.time.Objects.ObjDictionary;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WsCall {
    private static final String URL = WsConection.url();
    private List<ObjDictionary> propertyList;
    /**
     * Reply field names by position: index 0 names the numeric result id, index 1 the message, and
     * an optional index 2 an auxiliary message; at least two entries are needed.
     */
    private List<String> responseProperties;
    /**
     * Each call writes this field before getProperties reads it, so one instance should not run
     * two calls at once.
     */
    private SoapObject request;
    public WsCall(List<ObjDictionary> propertyList, List<String> responseProperties) {

        this.propertyList = propertyList;
        this.responseProperties = responseProperties;
    }

    public WsResponse webService(String methodName, boolean _isDouble){
        WsResponse response = new WsResponse();

        request = new SoapObject(WsConection.nameSpace(), methodName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Timeout of 90000 ms, that is 90 seconds.
        HttpTransportSE transport = new HttpTransportSE(URL, 90000);

        try {
            getProperties();

            // MarshalDouble is registered on the envelope only when the caller says doubles are
            // being sent.
            if(_isDouble) {
                MarshalDouble md = new MarshalDouble();
                md.register(envelope);
            }
            transport.call(WsConection.soap_action(), envelope);

            SoapObject resultado = (SoapObject) envelope.getResponse();
            // The id field is parsed as an int; a missing field or non-numeric text throws and
            // ends in the generic branch with id -1.
            response.setIdResponse(Integer.parseInt(resultado.getProperty(responseProperties.get(0)).toString()));

            // Id 0 counts as success, and only then is the whole SoapObject kept so callers can
            // read further fields; otherwise only the message is copied.
            if(response.getIdResponse() == 0) {
                response.setSoapResponse(resultado);
                response.setMessage(resultado.getProperty(responseProperties.get(1)).toString());
                if(responseProperties.size() > 2) {
                    response.setAuxMessage(resultado.getProperty(responseProperties.get(2)).toString());
                }
            }else {
                response.setMessage(resultado.getProperty(responseProperties.get(1)).toString());
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        } catch (SocketTimeoutException te) {
            te.printStackTrace();
            response.setIdResponse(-2);
            response.setMessage("Error: " + te.getMessage());
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            System.out.println(errors.toString());
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        }
        return response;
    }

    private void getProperties() {
        // A null list sends the request with no parameters. Each ObjDictionary becomes one
        // PropertyInfo carrying its name, value and type, added in list order.
        if(propertyList != null) {
            for (ObjDictionary property : propertyList) {
                PropertyInfo pInfo = new PropertyInfo();
                pInfo.setName(property.getName());
                pInfo.setValue(property.getValue());
                pInfo.setType(property.getClassType());
                request.addProperty(pInfo);
            }
        }
    }

    
    /**
     * Same flow as webService, but against the save endpoint and its SOAP action.
     */
    public WsResponse webServiceGuardar(String methodName, boolean _isDouble) {
        WsResponse response = new WsResponse();

        request = new SoapObject(WsConection.nameSpace(), methodName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(WsConection.urlGuardar(), 90000);

        try {
            getProperties();

            if (_isDouble) {
                // For double payloads, this variant also switches the envelope to .NET style with
                // implicit types and sets the encoding style before registering MarshalDouble.
                envelope.dotNet = true;
                envelope.implicitTypes = true;
                envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
                MarshalDouble md = new MarshalDouble();
                md.register(envelope);
            }

            transport.call(WsConection.soap_action_Guardar(), envelope);


            SoapObject resultado = (SoapObject) envelope.getResponse();
            response.setIdResponse(Integer.parseInt(resultado.getProperty(responseProperties.get(0)).toString()));

            if (response.getIdResponse() == 0) {
                response.setSoapResponse(resultado);
                response.setMessage(resultado.getProperty(responseProperties.get(1)).toString());
                if (responseProperties.size() > 2) {
                    response.setAuxMessage(resultado.getProperty(responseProperties.get(2)).toString());
                }
            } else {
                response.setMessage(resultado.getProperty(responseProperties.get(1)).toString());
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        } catch (SocketTimeoutException te) {
            te.printStackTrace();
            response.setIdResponse(-2);
            response.setMessage("Error: " + te.getMessage());
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            System.out.println(errors.toString());
            response.setIdResponse(-1);
            response.setMessage("Error: " + e.getMessage());
        }
        return response;
    }
}
