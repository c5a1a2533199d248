package com.belnebex.time.fragments.Registro.WsMetodosRegistro;

import com.belnebex.time.Objects.Cliente;
import com.belnebex.time.Objects.ObjIdentificador;
import com.belnebex.time.Objects.ObjInfoCliente;
import com.belnebex.time.Objects.ObjNuevaTienda;
import com.belnebex.time.Objects.ObjRespuestaInformacion;
import com.belnebex.time.Objects.RespuestaIdentificador;
import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Blocking SOAP 1.1 calls for the registration screens: catalog lookups, full client info, and
 * creation of clients and stores. Every transporte.call waits on the network, so these methods
 * must run off the Android main thread. Failures are returned, not thrown, as a Respuesta with a
 * negative code: -1 unreadable XML, -2 socket timeout, -3 anything else.
 */
public class MetodosRegistro {

    public MetodosRegistro() {
    }

    /**
     * The items of a catalog reply: ksoap2 gives several items as a list, a single one as the
     * SoapObject itself and none as null.
     */
    @SuppressWarnings("unchecked")
    private static List<SoapObject> listaDeRespuesta(Object respuesta) {
        if (respuesta == null) {
            return new ArrayList<>();
        }
        if (respuesta instanceof SoapObject) {
            return Collections.singletonList((SoapObject) respuesta);
        }
        return (List<SoapObject>) respuesta;
    }

    //        LISTA DE ESTADOS ----------------------------------------------------------------------
    public RespuestaIdentificador obtenerEstados() {

        RespuestaIdentificador objRespuesta = new RespuestaIdentificador();


        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpaceRegistro(), "estadoRes");
        //Creamos el "contenedor" SOAP
        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.urlRegistro());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta response = new Respuesta();

        // SocketTimeoutException is an IOException, so its catch must stay ahead of the general
        // Exception one, or every timeout would be reported as -3.
        try {

            // Invocamos al servicio
            transporte.call(WsConection.soap_action_Registro(), sobre);
            //Obtenemos la respuesta

            List<SoapObject> respuesta = listaDeRespuesta(sobre.getResponse());

            // Items are appended as they are read. If one fails to parse, the items already added
            // stay in the list while the response carries the error code.
            for (int i = 0; i < respuesta.size(); i++) {

                SoapObject item = respuesta.get(i);

                ObjIdentificador identificador = new ObjIdentificador();

                // A non-numeric idEstado throws NumberFormatException, which ends in the -3
                // branch.
                identificador.setId(Integer.parseInt(item.getProperty("idEstado").toString()));
                identificador.setDescripcion(item.getProperty("nomEstado").toString());

                objRespuesta.getListaIdentificador().add(identificador);
            }

        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();

            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            // This branch also receives a SoapFault from the server (an IOException),
            // ClassCastException and number-parsing errors, all under the same connection message.
            ex.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: Revise su conexión a internet");
        }

        // On success no code or message is written to response, so a negative idRespuesta is the
        // only failure signal the caller gets.
        objRespuesta.setRespuesta(response);
        return objRespuesta;
    }

    //        LISTA DE GIROS DEL COMERCIO -----------------------------------------------------------
    public RespuestaIdentificador obtenerComercio() {

        RespuestaIdentificador objRespuesta = new RespuestaIdentificador();


        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpaceRegistro(), "catalogoActividadesComerciales");
        //Creamos el "contenedor" SOAP
        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.urlRegistro());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta response = new Respuesta();

        // Same timeout-before-Exception catch order as obtenerEstados, with the same -1/-2/-3
        // codes.
        try {

            // Invocamos al servicio
            transporte.call(WsConection.soap_action_Registro(), sobre);
            //Obtenemos la respuesta

            List<SoapObject> respuesta = listaDeRespuesta(sobre.getResponse());

            for (int i = 0; i < respuesta.size(); i++) {

                SoapObject item = respuesta.get(i);

                ObjIdentificador identificador = new ObjIdentificador();

                // A non-numeric "id" aborts the rest of the loop with -3. The items read before it
                // are kept.
                identificador.setId(Integer.parseInt(item.getProperty("id").toString()));
                identificador.setDescripcion(item.getProperty("descripcion").toString());

                objRespuesta.getListaIdentificador().add(identificador);
            }

        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();
            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: Revise su conexión a internet");
        }

        objRespuesta.setRespuesta(response);
        return objRespuesta;
    }

    //        LISTA DE DIAS --------------------------------------------------------------------
    public RespuestaIdentificador obtenerDias() {

        RespuestaIdentificador objRespuesta = new RespuestaIdentificador();


        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpaceRegistro(), "catalogoDias");
        //Creamos el "contenedor" SOAP
        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.urlRegistro());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta response = new Respuesta();

        // Same catch order and codes as the other catalog calls.
        try {

            // Invocamos al servicio
            transporte.call(WsConection.soap_action_Registro(), sobre);
            //Obtenemos la respuesta

            List<SoapObject> respuesta = listaDeRespuesta(sobre.getResponse());

            for (int i = 0; i < respuesta.size(); i++) {

                SoapObject item = respuesta.get(i);

                ObjIdentificador identificador = new ObjIdentificador();

                // A non-numeric idDia aborts the rest of the loop with -3.
                identificador.setId(Integer.parseInt(item.getProperty("idDia").toString()));
                identificador.setDescripcion(item.getProperty("nombre").toString());

                objRespuesta.getListaIdentificador().add(identificador);
            }

        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();

            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: Revise su conexión a internet");
        }

        objRespuesta.setRespuesta(response);
        return objRespuesta;
    }

    //     LISTA DE MUNICIPIOS DEL ESTADOS SELECCIONADOS -----------------------------------------
    public RespuestaIdentificador obtenerMunicipio(String idEstado) {

        RespuestaIdentificador objRespuesta = new RespuestaIdentificador();


        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpaceRegistro(), "municipioRes");

        // The property name must match the service parameter "idEstado". The value is sent as a
        // string, not parsed here.
        PropertyInfo idE = new PropertyInfo();
        idE.setName("idEstado");
        idE.setValue(idEstado);
        idE.setType(String.class);
        request.addProperty(idE);


        //Creamos el "contenedor" SOAP
        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.urlRegistro());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta response = new Respuesta();

        try {

            // Invocamos al servicio
            transporte.call(WsConection.soap_action_Registro(), sobre);
            //Obtenemos la respuesta

            List<SoapObject> respuesta = listaDeRespuesta(sobre.getResponse());

            for (int i = 0; i < respuesta.size(); i++) {

                SoapObject item = respuesta.get(i);

                ObjIdentificador identificador = new ObjIdentificador();

                // A non-numeric idMunicipio aborts the rest of the loop with -3.
                identificador.setId(Integer.parseInt(item.getProperty("idMunicipio").toString()));
                identificador.setDescripcion(item.getProperty("nomMunicipio").toString());

                objRespuesta.getListaIdentificador().add(identificador);
            }

        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();

            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: Revise su conexión a internet");
        }

        objRespuesta.setRespuesta(response);
        return objRespuesta;
    }

    //     LISTA DE CÓDIGOS POSTALES DEL ESTADOS Y MUNICIPIO SELECCIONADOS -----------------------------------------
    public RespuestaIdentificador obtenerPostal(String idEstado, String idMunicipio) {

        RespuestaIdentificador objRespuesta = new RespuestaIdentificador();


        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpaceRegistro(), "codigoPostalRes");

        PropertyInfo idE = new PropertyInfo();
        idE.setName("idEstado");
        idE.setValue(idEstado);
        idE.setType(String.class);
        request.addProperty(idE);


        // The state id and the municipality id together select the postal list. Both are sent as
        // strings.
        PropertyInfo idM = new PropertyInfo();
        idM.setName("idMunicipio");
        idM.setValue(idMunicipio);
        idM.setType(String.class);
        request.addProperty(idM);


        //Creamos el "contenedor" SOAP
        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.urlRegistro());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta response = new Respuesta();

        try {

            // Invocamos al servicio
            transporte.call(WsConection.soap_action_Registro(), sobre);
            //Obtenemos la respuesta

            List<SoapObject> respuesta = listaDeRespuesta(sobre.getResponse());

            for (int i = 0; i < respuesta.size(); i++) {

                SoapObject item = respuesta.get(i);

                ObjIdentificador identificador = new ObjIdentificador();

                // idColonia is stored twice: parsed into the int id and kept verbatim as
                // identificador. A non-numeric value aborts the rest of the list with -3.
                identificador.setId(Integer.parseInt(item.getProperty("idColonia").toString()));
                identificador.setIdentificador(item.getProperty("idColonia").toString());
                identificador.setDescripcion(item.getProperty("nomColonia").toString());
                // cveCiudad and cp are read with plain getProperty, so an item lacking either
                // throws and ends in the -3 branch.
                identificador.setCvc(item.getProperty("cveCiudad").toString());
                identificador.setCp(item.getProperty("cp").toString());

                objRespuesta.getListaIdentificador().add(identificador);
            }

        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();

            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: Revise su conexión a internet");
        }

        objRespuesta.setRespuesta(response);
        return objRespuesta;
    }

    //          LISTA DE TIPO DE CALLES -----------------------------------------------------------------
    public RespuestaIdentificador obtenerTipoCalle() {

        RespuestaIdentificador objRespuesta = new RespuestaIdentificador();


        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpaceRegistro(), "catalogoTipoCalle");
        //Creamos el "contenedor" SOAP
        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.urlRegistro());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta response = new Respuesta();

        try {

            // Invocamos al servicio
            transporte.call(WsConection.soap_action_Registro(), sobre);
            //Obtenemos la respuesta

            List<SoapObject> respuesta = listaDeRespuesta(sobre.getResponse());

            for (int i = 0; i < respuesta.size(); i++) {

                SoapObject item = respuesta.get(i);

                ObjIdentificador identificador = new ObjIdentificador();

                // A non-numeric idTipo aborts the rest of the loop with -3.
                identificador.setId(Integer.parseInt(item.getProperty("idTipo").toString()));
                identificador.setDescripcion(item.getProperty("descripcion").toString());

                objRespuesta.getListaIdentificador().add(identificador);
            }

        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();

            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: Revise su conexión a internet");
        }

        objRespuesta.setRespuesta(response);
        return objRespuesta;
    }

//        INFORMACION COMPLETA DEL CLIENTE ---------------------------------------------------------

    public ObjRespuestaInformacion obtenerInformaciocCliente(String cadena, String cteId) {

        // Unlike the catalog calls, this one uses the general namespace, URL and SOAP action
        // rather than the registration ones.
        ObjRespuestaInformacion objRespuesta = new ObjRespuestaInformacion();


        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "infoCompletaCliente");

        PropertyInfo cadenaKey = new PropertyInfo();
        cadenaKey.setName("cadena");
        cadenaKey.setValue(cadena);
        cadenaKey.setType(String.class);
        request.addProperty(cadenaKey);


        PropertyInfo cteIdKey = new PropertyInfo();
        cteIdKey.setName("cte_id");
        cteIdKey.setValue(cteId);
        cteIdKey.setType(String.class);
        request.addProperty(cteIdKey);


        //Creamos el "contenedor" SOAP
        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.url());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta response = new Respuesta();

        try {

            // Invocamos al servicio
            transporte.call(WsConection.soap_action(), sobre);
            //Obtenemos la respuesta

            SoapObject respuesta = (SoapObject) sobre.getResponse();


            // The status comes from the "respuesta" child using id_respuesta and mensaje. If
            // "informacion" is absent, the getProperty below throws and the -3 branch overwrites
            // the status read here.
            SoapObject objRespuestaSoap = (SoapObject) respuesta.getProperty("respuesta");
            response.setIdRespuesta(Integer.parseInt(objRespuestaSoap.getProperty("id_respuesta").toString()));
            response.setMensaje(objRespuestaSoap.getProperty("mensaje").toString());

            SoapObject objInformacion = (SoapObject) respuesta.getProperty("informacion");
            // getPropertySafelyAsString returns the given default when the field is absent.
            // Missing text fields become "" and missing flags become the string "false".
            objRespuesta.setCteId(objInformacion.getPropertySafelyAsString("cteId", ""));
            objRespuesta.setCteSucursalId(objInformacion.getPropertySafelyAsString("cteSucursalId", ""));
            objRespuesta.setCteRutaId(objInformacion.getPropertySafelyAsString("cteRutaId", ""));
            objRespuesta.setCadena(objInformacion.getPropertySafelyAsString("cadena", ""));
            objRespuesta.setRaiz(objInformacion.getPropertySafelyAsString("raizHijos", ""));
            objRespuesta.setSub(objInformacion.getPropertySafelyAsString("sub", "false"));
            objRespuesta.setTipoRutas(objInformacion.getPropertySafelyAsString("tipoRutas", "false"));
            objRespuesta.setValidaNip(objInformacion.getPropertySafelyAsString("validaNip", "false"));

            // nivel is stored one higher than the server value: "2" becomes "3". An empty or
            // missing nivel stays "". A non-numeric one throws and is reported as -3.
            String nivel = objInformacion.getPropertySafelyAsString("nivel", "");
            if(!nivel.equals("")){
                objRespuesta.setNivel(""+(Integer.parseInt(nivel) + 1));
            }else{

                objRespuesta.setNivel("");
            }



        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();

            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: Revise su conexión a internet");
        }

        // Attached after the try so the caller gets a status on every path. On failure the other
        // fields keep whatever was set before the exception.
        objRespuesta.setObjRespuesta(response);

        return objRespuesta;
    }

    /**
     * cliente must be non-null. It is dereferenced before the try, so a null escapes as a
     * NullPointerException instead of becoming a -3 result.
     */
    public Respuesta guardarCliente(Cliente cliente) {
        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "guardaClienteMobiltime");
        //Agregamos el cliente a la petición
        request.addProperty("cliente", cliente);

        // The company number from the client is also sent as a separate string parameter named
        // id_Empresa.
        PropertyInfo idE = new PropertyInfo();
        idE.setName("id_Empresa");
        idE.setValue(cliente.getNum_Cliente_Emp());
        idE.setType(String.class);
        request.addProperty(idE);

        // This call goes to the save endpoint and action, separate from both the registration and
        // the general ones.
        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.urlGuardar());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta responseWS = new Respuesta();

        try {
            // Invocamos al servicio
            transporte.call(WsConection.soap_action_Guardar(), sobre);
            //Obtenemos la respuesta

            SoapObject respuestaws = (SoapObject) sobre.getResponse();

            // This service names its status fields idRespuesta and msgRespuesta, unlike the
            // id_respuesta and mensaje read by the other client calls.
            SoapObject objRespuestaws = (SoapObject) respuestaws.getProperty("respuesta");
            responseWS.setIdRespuesta(Integer.parseInt(objRespuestaws.getProperty("idRespuesta").toString()));
            responseWS.setMensaje(objRespuestaws.getProperty("msgRespuesta").toString());

            // On code 0 the message is replaced by the new client number, so callers read that
            // number from getMensaje. For example, code 0 with num_Cliente "1234" returns mensaje
            // "1234". Any other code keeps the server message.
            if(responseWS.getIdRespuesta() == 0){//Devolvemos el número de cliente en el mensaje

                // If clienteFiltro is missing on code 0, getProperty throws and the result becomes
                // -3, replacing the success code.
                SoapObject objCliente = (SoapObject) respuestaws.getProperty("clienteFiltro");

                responseWS.setMensaje( objCliente.getProperty("num_Cliente").toString());
            }



        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();
            responseWS.setIdRespuesta(-1);
            responseWS.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            responseWS.setIdRespuesta(-2);
            responseWS.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            responseWS.setIdRespuesta(-3);
            responseWS.setMensaje("Error: Revise su conexión a internet");
        }

        return responseWS;
    }


    /**
     * The client object is added as a whole property. The status is read directly from the
     * response body, not from a "respuesta" child as in obtenerInformaciocCliente.
     */
    public Respuesta altaCliente(ObjInfoCliente cliente) {
        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpace(), "altaClienteLight");
        //Agregamos el cliente a la petición
        request.addProperty("cliente", cliente);


        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.url());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta response = new Respuesta();

        try {
            // Invocamos al servicio
            transporte.call(WsConection.soap_action(), sobre);
            //Obtenemos la respuesta

            SoapObject objRespuestaSoap = (SoapObject) sobre.getResponse();

            // Missing id_respuesta or mensaje, or a non-numeric code, ends in the -3 branch.
            response.setIdRespuesta(Integer.parseInt(objRespuestaSoap.getProperty("id_respuesta").toString()));
            response.setMensaje(objRespuestaSoap.getProperty("mensaje").toString());

        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();
            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: Revise su conexión a internet");
        }

        return response;
    }

    /**
     * Goes to the registration endpoint. The status code is idRespuesta, and the message comes
     * from a field named "respuesta".
     */
    public Respuesta nuevaTienda(ObjNuevaTienda nuevaTienda) {
        //Indicamos el Namespace y el método del Web Service.
        SoapObject request = new SoapObject(WsConection.nameSpaceRegistro(), "nuevaTiendaLight");
        //Agregamos la tienda a la petición
        request.addProperty("nuevaTienda", nuevaTienda);


        SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        //Le pasamos a SOAP la estructura con los datos para llamar el servicio
        sobre.setOutputSoapObject(request);
        //Indicamos la URL del Web Service para la comunicación a través de HTTP
        HttpTransportSE transporte = new HttpTransportSE(WsConection.urlRegistro());
        //Creamos un objeto de la clase Respuesta donde alojaremos la respuesta
        Respuesta response = new Respuesta();

        try {
            // Invocamos al servicio
            transporte.call(WsConection.soap_action_Registro(), sobre);
            //Obtenemos la respuesta

            SoapObject objRespuestaSoap = (SoapObject) sobre.getResponse();

            // A non-numeric idRespuesta throws and is reported as -3, hiding the server's own
            // message.
            response.setIdRespuesta(Integer.parseInt(objRespuestaSoap.getProperty("idRespuesta").toString()));
            response.setMensaje(objRespuestaSoap.getProperty("respuesta").toString());

        } catch (XmlPullParserException pullException) {
            pullException.printStackTrace();
            response.setIdRespuesta(-1);
            response.setMensaje("Error: " + pullException.getMessage());
        } catch (java.net.SocketTimeoutException SocketTimeout) {
            SocketTimeout.printStackTrace();
            response.setIdRespuesta(-2);
            response.setMensaje("Error: " + SocketTimeout.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            response.setIdRespuesta(-3);
            response.setMensaje("Error: Revise su conexión a internet");
        }

        return response;
    }
}
