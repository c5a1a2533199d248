/*
 * Wraps five operations of a SOAP 1.1 web service that look up customers on credit, list their
 * balances, list the movements of one account, record a new movement and fetch a single amount.
 * Each public method builds a SoapObject of string properties, wraps it in a
 * SoapSerializationEnvelope and sends it through an HttpTransportSE to WsConection.url() with a
 * 180000 ms timeout. Each then turns the reply into a Respuesta, holding a numeric status and a
 * message, and, for the lookups, Fiado records packed into a RespuestaFiado. Exceptions never
 * leave the try blocks; they become negative status codes whose meaning depends on the method.
 */
package com.belnebex.time.fragments.Fiado.WSMethods;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.Objects.RespuestaFiado;
import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Has no fields, so its methods share no state and may be called in any order; every call creates
 * its own request, envelope and transport.
 */
public class MetodosFiado {


    /**
     * Sends cadena, telefono and cte_Id to procesoFiado2 and, when the reply's idRespuesta is 0,
     * copies correo, telefono and nombreCliente into the returned Fiado.
     */
    public RespuestaFiado wsBuscarTel(String cadena, String cel, String idCte){

        RespuestaFiado respuestaFiado = new RespuestaFiado();
        Respuesta respuesta = new Respuesta();
        Fiado fiado = new Fiado();
        // Same operation name as wsEnviarTrans, which sends a different set of properties (client
        // data, monto, tipoMovimiento) instead of a plain lookup.
        final String METHOD_NAME = "procesoFiado2";

        final String NAMESPACE = WsConection.nameSpace();

        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        // Property names are sent exactly as written and must match the service's parameter names;
        // ksoap2 serializes them in the order they are added.
        PropertyInfo cadenaKey = new PropertyInfo();
        cadenaKey.setName("cadena");
        cadenaKey.setValue(cadena);
        cadenaKey.setType(String.class);
        request.addProperty(cadenaKey);

        PropertyInfo telefono = new PropertyInfo();
        telefono.setName("telefono");
        telefono.setValue(cel);
        telefono.setType(String.class);
        request.addProperty(telefono);

        PropertyInfo cte_Id = new PropertyInfo();
        cte_Id.setName("cte_Id");
        cte_Id.setValue(idCte);
        cte_Id.setType(String.class);
        request.addProperty(cte_Id);

        // VER11 selects a SOAP 1.1 envelope; the request object becomes its body.
        SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapSerializationEnvelope.setOutputSoapObject(request);

        // 180000 ms is three minutes; a reply slower than that raises SocketTimeoutException,
        // mapped to -3 in this method.
        HttpTransportSE httpTransportSE = new HttpTransportSE(WsConection.url(),180000);
        try{
            // Blocks the calling thread until the reply arrives, the timeout expires or the
            // connection fails.
            httpTransportSE.call(WsConection.soap_action(), soapSerializationEnvelope);

            // A reply that is not a SoapObject makes this cast throw ClassCastException, which the
            // generic catch turns into -4.
            SoapObject resultSoap = (SoapObject) soapSerializationEnvelope.getResponse();
            // A missing or non-numeric idRespuesta makes parseInt or getProperty throw, also
            // ending in -4.
            respuesta.setIdRespuesta(Integer.parseInt(resultSoap.getProperty("idRespuesta").toString()));

            if(respuesta.getIdRespuesta() == 0){

                respuesta.setMensaje("Nombre y monto pendiente");
                fiado.setCorreo(resultSoap.getProperty("correo").toString());
                fiado.setTelefono(resultSoap.getProperty("telefono").toString());
                fiado.setNombreCliente(resultSoap.getProperty("nombreCliente").toString());
            }
            else{
                // Any nonzero server status, for example 5, is collapsed to 1, so a completed call
                // reports only 0 or 1.
                respuesta.setIdRespuesta(1);
                respuesta.setMensaje("El t\u00e9lefono no existe");
            }

        }catch (XmlPullParserException e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-2);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (java.net.SocketTimeoutException e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-3);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (Exception e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-4);
            respuesta.setMensaje("Error: " + e.getMessage());
        }

        // The Fiado is attached even on failure, holding only fields set before the error, or
        // none.
        respuestaFiado.setRespuestaObjFiado(fiado);
        respuestaFiado.setRespuesta(respuesta);
        return respuestaFiado;
    }

    /**
     * Calls clientesFiado2 and returns every client found, each with correo, telefono,
     * nombreCliente and the nested monto and idFiado, in the list of the RespuestaFiado.
     */
    public RespuestaFiado wsLlenarLista(String cadena, String cel, String idCte){
        RespuestaFiado respuestaFiado = new RespuestaFiado();
        Respuesta respuesta = new Respuesta();
        // Reassigned for each client read, so after a successful call it is the last one added;
        // with no clients it stays the empty Fiado created here.
        Fiado fiado = new Fiado();
        final String METHOD_NAME = "clientesFiado2";
        ArrayList<Fiado> fiadoList = new ArrayList<>();

        final String NAMESPACE = WsConection.nameSpace();

        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo cadenaKey = new PropertyInfo();
        cadenaKey.setName("cadena");
        cadenaKey.setValue(cadena);
        cadenaKey.setType(String.class);
        request.addProperty(cadenaKey);

        PropertyInfo telefono = new PropertyInfo();
        telefono.setName("telefono");
        telefono.setValue(cel);
        telefono.setType(String.class);
        request.addProperty(telefono);

        PropertyInfo cte_Id = new PropertyInfo();
        cte_Id.setName("cte_Id");
        cte_Id.setValue(idCte);
        cte_Id.setType(String.class);
        request.addProperty(cte_Id);

        SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapSerializationEnvelope.setOutputSoapObject(request);

        HttpTransportSE httpTransportSE = new HttpTransportSE(WsConection.url(),180000);
        try{
            httpTransportSE.call(WsConection.soap_action(), soapSerializationEnvelope);
            // Splitting the reply's text on the tag name counts how often it appears: with two or
            // more occurrences the split yields at least three pieces, so two clients give the
            // list branch and one client gives the single-object branch.
            String[] stringResp = soapSerializationEnvelope.getResponse().toString().split("respuestaClienteFiado");

            // Several clients come back as a list, a single one as a plain SoapObject
            if(stringResp.length >= 3){
                // When the body carries several results, ksoap2's getResponse returns them as a
                // Vector, which is what makes this List cast succeed.
                List<SoapObject> resultSoap = (List<SoapObject>) soapSerializationEnvelope.getResponse();
                // The status is read from the first element only and decides for the whole list.
                respuesta.setIdRespuesta(Integer.parseInt(resultSoap.get(0).getProperty("idRespuesta").toString()));

                if(respuesta.getIdRespuesta() == 0){

                    for (int i = 0; i < resultSoap.size(); i++) {
                        fiado = new Fiado();
                        fiado.setCorreo(resultSoap.get(i).getProperty("correo").toString());
                        fiado.setTelefono(resultSoap.get(i).getProperty("telefono").toString());
                        fiado.setNombreCliente(resultSoap.get(i).getProperty("nombreCliente").toString());

                        // Each client holds a nested respuestaFiado object from which monto and
                        // idFiado are taken.
                        SoapObject soapObject = (SoapObject) resultSoap.get(i).getProperty("respuestaFiado");
                        fiado.setMonto(soapObject.getProperty("monto").toString());
                        fiado.setIdFiado(soapObject.getProperty("idFiado").toString());

                        fiadoList.add(fiado);

                    }

                }
                else{
                    // The server's nonzero status is kept as it is, with a fixed message, and the
                    // list stays empty.
                    respuesta.setMensaje("No hay información del cliente.");
                }

            }else{
                // A single client arrives as one SoapObject with the same fields as a list
                // element.
                SoapObject resultSoap = (SoapObject) soapSerializationEnvelope.getResponse();
                respuesta.setIdRespuesta(Integer.parseInt(resultSoap.getProperty("idRespuesta").toString()));

                if(respuesta.getIdRespuesta() == 0){

                    fiado = new Fiado();
                    fiado.setCorreo(resultSoap.getProperty("correo").toString());
                    fiado.setTelefono(resultSoap.getProperty("telefono").toString());
                    fiado.setNombreCliente(resultSoap.getProperty("nombreCliente").toString());

                    SoapObject soapObject = (SoapObject) resultSoap.getProperty("respuestaFiado");
                    fiado.setMonto(soapObject.getProperty("monto").toString());
                    fiado.setIdFiado(soapObject.getProperty("idFiado").toString());

                    fiadoList.add(fiado);

                }
                else{
                    // The single-client branch reports a different fixed message from the list
                    // branch for the same nonzero status.
                    respuesta.setMensaje("El t\u00e9lefono no existe");
                }
            }

        }catch (XmlPullParserException e){
            // Codes here are -1 parse error, -2 timeout and -3 other.
            e.printStackTrace();
            respuesta.setIdRespuesta(-1);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (java.net.SocketTimeoutException e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-2);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (Exception e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-3);
            respuesta.setMensaje("Error: " + e.getMessage());
        }

        // If an exception hits part-way through the loop, the clients already added are still
        // returned beside the negative status.
        respuestaFiado.setListaFiado(fiadoList);
        respuestaFiado.setRespuestaObjFiado(fiado);
        respuestaFiado.setRespuesta(respuesta);
        return respuestaFiado;
    }

    /**
     * Calls detalleFiado2 for one idFiado and returns its movements as Fiado entries carrying
     * date, type label and monto.
     */
    public RespuestaFiado wsBuscarDetalle(String cadena, String idFiado, String cel, String idCte){
        RespuestaFiado respuestaFiado = new RespuestaFiado();
        Respuesta respuesta = new Respuesta();
        Fiado fiado = new Fiado();

        final String METHOD_NAME = "detalleFiado2";
        ArrayList<Fiado> fiadoList = new ArrayList<>();

        final String NAMESPACE = WsConection.nameSpace();

        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo cadenaKey = new PropertyInfo();
        cadenaKey.setName("cadena");
        cadenaKey.setValue(cadena);
        cadenaKey.setType(String.class);
        request.addProperty(cadenaKey);

        PropertyInfo idFiad = new PropertyInfo();
        idFiad.setName("idFiado");
        idFiad.setValue(idFiado);
        idFiad.setType(String.class);
        request.addProperty(idFiad);

        PropertyInfo telefono = new PropertyInfo();
        telefono.setName("telefono");
        telefono.setValue(cel);
        telefono.setType(String.class);
        request.addProperty(telefono);

        PropertyInfo cte_Id = new PropertyInfo();
        cte_Id.setName("cte_Id");
        cte_Id.setValue(idCte);
        cte_Id.setType(String.class);
        request.addProperty(cte_Id);

        SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapSerializationEnvelope.setOutputSoapObject(request);

        HttpTransportSE httpTransportSE = new HttpTransportSE(WsConection.url(),180000);
        try{
            httpTransportSE.call(WsConection.soap_action(), soapSerializationEnvelope);
            // Same counting trick as wsLlenarLista, on respuestaFiadoDetalle: two or more
            // occurrences select the multi-movement branch.
            String[] stringResp = soapSerializationEnvelope.getResponse().toString().split("respuestaFiadoDetalle");

            // Several movements are children of "respuestaFiado", a single one sits in "arrayFiadoDetalle"
            if(stringResp.length >= 3) {
                SoapObject resultSoap = (SoapObject) soapSerializationEnvelope.getResponse();
                SoapObject soapObject = (SoapObject) resultSoap.getProperty("respuestaFiado");

                String idResp = resultSoap.getProperty("idRespuesta").toString();
                // Counts every child of respuestaFiado, movements and non-movement fields alike.
                int propertyCount = soapObject.getPropertyCount();

                respuesta.setIdRespuesta(Integer.parseInt(idResp));
                if (respuesta.getIdRespuesta() == 0) {
                    // The last five children are skipped, so movements must come first; with 8
                    // children, indexes 0 to 2 are read as three movements, and with 5 or fewer
                    // the loop does not run.
                    for (int i = 0; i < propertyCount - 5; i++) {
                        SoapObject movimiento = (SoapObject) soapObject.getProperty(i);
                        fiado = new Fiado();
                        // Keeps the first ten characters of the timestamp; a value shorter than
                        // ten characters throws StringIndexOutOfBoundsException and the call ends
                        // with -3.
                        fiado.setFechaMovimiento(movimiento.getProperty("fechaMovimiento").toString().substring(0, 10));

                        String tipoMov = movimiento.getProperty("tipoMovimiento").toString();
                        // Any code other than "F" is labelled "Abono", here and in the
                        // single-movement branch below.
                        if (tipoMov.equals("F")) {
                            fiado.setTipoMovimiento("Fiado");
                        } else {
                            fiado.setTipoMovimiento("Abono");
                        }
                        fiado.setMonto(movimiento.getProperty("monto").toString());
                        fiadoList.add(fiado);
                    }

                } else {
                    // In this branch no message is set on success; only a nonzero status gets one.
                    respuesta.setMensaje("No hay movimientos");
                }
            }
            else {
                SoapObject resultSoap = (SoapObject) soapSerializationEnvelope.getResponse();
                SoapObject soapObject = (SoapObject) resultSoap.getProperty("respuestaFiado");
                // A lone movement sits in arrayFiadoDetalle instead of being a direct child of
                // respuestaFiado.
                SoapObject detalle = (SoapObject) soapObject.getProperty("arrayFiadoDetalle");

                respuesta.setIdRespuesta(Integer.parseInt(resultSoap.getProperty("idRespuesta").toString()));
                // The server's text becomes the message first; it survives on status 0 and is
                // replaced by "No hay movimientos" otherwise.
                respuesta.setMensaje(resultSoap.getProperty("respuesta").toString());

                if (respuesta.getIdRespuesta() == 0) {

                    fiado = new Fiado();

                    fiado.setFechaMovimiento(detalle.getProperty("fechaMovimiento").toString().substring(0,10));

                    String tipoMov = detalle.getProperty("tipoMovimiento").toString();
                    if(tipoMov.equals("F")){
                        fiado.setTipoMovimiento("Fiado");
                    } else{fiado.setTipoMovimiento("Abono");}

                    fiado.setMonto(detalle.getProperty("monto").toString());
                    fiadoList.add(fiado);
                }
                else{
                    respuesta.setMensaje("No hay movimientos");
                }
            }
        }catch (XmlPullParserException e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-1);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (java.net.SocketTimeoutException e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-2);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (Exception e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-3);
            respuesta.setMensaje("Error: " + e.getMessage());
        }

        // The returned Fiado is the last movement built, or the empty one when none was read.
        respuestaFiado.setListaFiado(fiadoList);
        respuestaFiado.setRespuestaObjFiado(fiado);
        respuestaFiado.setRespuesta(respuesta);
        return respuestaFiado;
    }

    /**
     * Records a movement by sending nombreCliente, telefono and correo from virtualFiado, cte_Id,
     * cadena, and the movement's monto and tipoMovimiento, all as strings, to procesoFiado2.
     */
    public Respuesta wsEnviarTrans(String  cadena, String idCte, Fiado virtualFiado){
        Respuesta respuesta = new Respuesta();

        final String METHOD_NAME = "procesoFiado2";
        final String NAMESPACE = WsConection.nameSpace();

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo nombreCliente = new PropertyInfo();
        nombreCliente.setName("nombreCliente");
        // These getters run before the try block, so a null virtualFiado throws
        // NullPointerException to the caller instead of becoming a status code.
        nombreCliente.setValue(virtualFiado.getNombreCliente());
        nombreCliente.setType(String.class);
        request.addProperty(nombreCliente);

        PropertyInfo telefono = new PropertyInfo();
        telefono.setName("telefono");
        telefono.setValue(virtualFiado.getTelefono());
        telefono.setType(String.class);
        request.addProperty(telefono);

        PropertyInfo correo = new PropertyInfo();
        correo.setName("correo");
        correo.setValue(virtualFiado.getCorreo());
        correo.setType(String.class);
        request.addProperty(correo);

        PropertyInfo cteId = new PropertyInfo();
        cteId.setName("cte_Id");
        cteId.setValue(idCte);
        cteId.setType(String.class);
        request.addProperty(cteId);

        PropertyInfo cadenaKey = new PropertyInfo();
        cadenaKey.setName("cadena");
        cadenaKey.setValue(cadena);
        cadenaKey.setType(String.class);
        request.addProperty(cadenaKey);

        PropertyInfo montoKey = new PropertyInfo();
        montoKey.setName("monto");
        montoKey.setValue(virtualFiado.getMonto());
        montoKey.setType(String.class);
        request.addProperty(montoKey);

        PropertyInfo tipoMovimiento = new PropertyInfo();
        tipoMovimiento.setName("tipoMovimiento");
        // The type is sent as stored in virtualFiado, without the "F"/"Abono" translation
        // wsBuscarDetalle applies to replies.
        tipoMovimiento.setValue(virtualFiado.getTipoMovimiento());
        tipoMovimiento.setType(String.class);
        request.addProperty(tipoMovimiento);

        SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapSerializationEnvelope.setOutputSoapObject(request);

        HttpTransportSE httpTransportSE = new HttpTransportSE(WsConection.url(), 180000);

        try {
            httpTransportSE.call(WsConection.soap_action(), soapSerializationEnvelope);
            SoapObject resultSoap = (SoapObject) soapSerializationEnvelope.getResponse();
            // No idRespuesta is read from this reply; success is judged only from the text of
            // respuestaFiado's respuesta field.
            SoapObject resultado = (SoapObject) resultSoap.getProperty("respuestaFiado");

            String textoRespuesta = resultado.getProperty("respuesta").toString();

            // On "Consulta exitosa" the message comes from the nested respuestaFiadoDetalle, read
            // only then, and idRespuesta stays 0; otherwise it comes from the outer respuestaFiado
            // and idRespuesta is 1, so the rejection reaches the caller as a failure.
            if (textoRespuesta.contains("Consulta exitosa")){
                // A reply that says "Consulta exitosa" but lacks respuestaFiadoDetalle makes this
                // cast or lookup throw, and the call ends with -3.
                SoapObject detalle = (SoapObject) resultado.getProperty("respuestaFiadoDetalle");
                respuesta.setMensaje(detalle.getProperty("respuesta").toString());
            } else {
                respuesta.setIdRespuesta(1);
                respuesta.setMensaje(resultado.getProperty("respuesta").toString());
            }

        }catch (XmlPullParserException e){
            // Codes here are -1 parse error, -2 timeout and -3 other, the same as wsLlenarLista.
            e.printStackTrace();
            respuesta.setIdRespuesta(-1);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (java.net.SocketTimeoutException e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-2);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (Exception e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-3);
            respuesta.setMensaje("Error: " + e.getMessage());
        }

        return  respuesta;
    }

    /**
     * Calls clientesFiables with only cadena and telefono, no cte_Id, and returns a bare Respuesta
     * with no Fiado.
     */
    public  Respuesta wsTraerMonto(String cadena, String celular){
        Respuesta respuesta = new Respuesta();

        final String METHOD_NAME = "clientesFiables";
        final String NAMESPACE = WsConection.nameSpace();

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo cadenaKey = new PropertyInfo();
        cadenaKey.setName("cadena");
        cadenaKey.setValue(cadena);
        cadenaKey.setType(String.class);
        request.addProperty(cadenaKey);

        PropertyInfo telefono = new PropertyInfo();
        telefono.setName("telefono");
        telefono.setValue(celular);
        telefono.setType(String.class);
        request.addProperty(telefono);

        SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapSerializationEnvelope.setOutputSoapObject(request);

        HttpTransportSE httpTransportSE = new HttpTransportSE(WsConection.url(),180000);
        try{
            httpTransportSE.call(WsConection.soap_action(), soapSerializationEnvelope);

            SoapObject resultSoap = (SoapObject) soapSerializationEnvelope.getResponse();
            // The parsed status is the server's own value; unlike wsBuscarTel, nonzero values are
            // not collapsed.
            respuesta.setIdRespuesta(Integer.parseInt(resultSoap.getProperty("idRespuesta").toString()));

            if(respuesta.getIdRespuesta() == 0){
                // The amount travels back as text in the message field, so callers must read or
                // parse mensaje to get it; on a nonzero status no message is set.
                respuesta.setMensaje(resultSoap.getProperty("monto").toString());
            }

        }catch (XmlPullParserException e){
            // Codes here are -1 parse error, -2 timeout and -3 other.
            e.printStackTrace();
            respuesta.setIdRespuesta(-1);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (java.net.SocketTimeoutException e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-2);
            respuesta.setMensaje("Error: " + e.getMessage());
        }
        catch (Exception e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-3);
            respuesta.setMensaje("Error: " + e.getMessage());
        }

        return  respuesta;
    }
}
