/*
 * Calls the SOAP operation traerPublicidad with one string argument and turns the reply into a
 * WsAdResponse holding an id, a message and, on success, a list of decoded ad images. Failures are
 * caught here and written into the response instead of thrown: id -2 for a socket timeout, and id
 * -1 for a parse error or any other exception, with the message prefixed by Error:.
 */
package com.belnebex.time.fragments.Ad.WsMethod;

import android.graphics.Bitmap;

import com.belnebex.time.Utils.ImageUtils.ImageUtility;
import com.belnebex.time.WebService.WsAdResponse;
import com.belnebex.time.WebService.WsConection;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WsMethodAd {

    public WsAdResponse WsPublicidad(String cadenaEnviar) {
        WsAdResponse response = new WsAdResponse();
        SoapObject request = new SoapObject(WsConection.nameSpace(), "traerPublicidad");
        PropertyInfo cadena = new PropertyInfo();
        cadena.setName("cadena");
        cadena.setValue(cadenaEnviar);
        cadena.setType(String.class);
        request.addProperty(cadena);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WsConection.url());
        try {
            androidHttpTransport.call(WsConection.soap_action(), envelope);
            SoapObject resSoap = (SoapObject) envelope.getResponse();
            SoapObject respuesta = (SoapObject) resSoap.getProperty("respuesta");
            // A non-numeric id_respuesta throws NumberFormatException, which the last catch turns
            // into id -1.
            response.setIdResponse(Integer.parseInt(respuesta.getProperty("id_respuesta").toString()));
            response.setMessage(respuesta.getProperty("mensaje").toString());

            if (response.getIdResponse() == 0) {
                List<Bitmap> lista = new ArrayList<>();
                // Every property but the last is read as an ad object; with four properties,
                // indices 0 to 2 become bitmaps, in order.
                for (int i = 0; i < resSoap.getPropertyCount() - 1; i++) {
                    SoapObject objeto = (SoapObject) resSoap.getProperty(i);
                    lista.add(
                            ImageUtility.decodeBase64(objeto.getProperty("imagen_Anuncio").toString().
                                    equals("anyType{}") ? null : objeto.getProperty("imagen_Anuncio").toString())
                    );
                }
                response.setAdList(lista);
            } else response.setMessage("");

        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
            response.setIdResponse(-1);
            response.setMessage("Error: " + ex.getMessage());

        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            response.setIdResponse(-2);
            response.setMessage("Error: " + ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            response.setIdResponse(-1);
            response.setMessage("Error: " + ex.getMessage());
        }

        return response;
    }

}
