/*
 * Wraps the SOAP calls of the service-sale flow. Most methods fill a list of named, typed
 * parameters and a list of expected response field names, then pass both to WsCall with an
 * operation name and return its WsResponse. getServices also turns the response into a Respuesta
 * that carries an ObjServices list. WsSendMail builds its ksoap2 request directly and maps each
 * kind of exception to a negative code. payService converts a filled-in ObjServices into a
 * TransaccionServicio with fixed-width numeric fields.
 */
package com.belnebex.time.fragments.SellService.WsMethods;

import com.belnebex.time.Objects.ObjDictionary;
import com.belnebex.time.Objects.ObjServices;
import com.belnebex.time.Utils.ChangeString;
import com.belnebex.time.WebService.WsCall;
import com.belnebex.time.WebService.WsConection;
import com.belnebex.time.WebService.WsResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ServiceMethods {
    //Ws que obtiene los servicios
    public Respuesta getServices(String cadena, String cteID){
        // Each top-level 'servicios' property becomes one ObjServices in the holder's array; other
        // properties are skipped. A non-null response always yields code 0, even when no service
        // was found, so callers must check the list size. A null response yields -1 and no
        // ObjServices.
        Respuesta respuesta = new Respuesta();
        ObjServices services = new ObjServices();
        List<ObjDictionary> parameters = new ArrayList<>();
        List<String> parameterslist = new ArrayList<>();
        parameters.add(new ObjDictionary("cadena", cadena, String.class));
        parameters.add(new ObjDictionary("cteID", cteID, String.class));

        //Lista de parametros que necesito de la respuesta del metodo
        parameterslist.add("idRespuesta");
        parameterslist.add("respuestaDesc");

        WsCall wsCall = new WsCall(parameters, parameterslist);
        WsResponse wsResponse = wsCall.webService("getServiciosCliente",false);
        if(wsResponse.getSoapResponse() != null) {
            for (int i = 0; i < wsResponse.getSoapResponse().getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                wsResponse.getSoapResponse().getPropertyInfo(i, info);
                // Properties are matched by name at each index, so several 'servicios' entries
                // each produce a service.
                if(info.name.equals("servicios")) {
                    SoapObject serv = (SoapObject) wsResponse.getSoapResponse().getProperty(i);
                    ObjServices service = new ObjServices();
                    // A missing field falls back to a default: '' for cadena and '0' for the
                    // others, the name included.
                    service.setCadena(serv.getPropertySafelyAsString("cadena", ""));
                    service.setCategoriaServicio(serv.getPropertySafelyAsString("categoriaServicio", "0"));
                    service.setClaveDestino(serv.getPropertySafelyAsString("claveDestino", "0"));
                    service.setClaveProveedor(serv.getPropertySafelyAsString("claveProveedor", "0"));
                    service.setClaveServicio(serv.getPropertySafelyAsString("claveServicio", "0"));
                    service.setComisionCliente(serv.getPropertySafelyAsString("comisionCliente", "0"));
                    service.setComisionDefault(serv.getPropertySafelyAsString("comisionDefault", "0"));
                    service.setComisionDetallista(serv.getPropertySafelyAsString("comisionDetallista", "0"));
                    service.setComisionProveedor(serv.getPropertySafelyAsString("comisionProveedor", "0"));
                    service.setCostoProveedor(serv.getPropertySafelyAsString("costoProveedor", "0"));
                    service.setMonto(serv.getPropertySafelyAsString("monto","0"));
                    service.setCteID(serv.getPropertySafelyAsString("cteID", "0"));
                    service.setNombreServicio(serv.getPropertySafelyAsString("nombreServicio", "0"));
                    service.setIdCodigoServicio(serv.getPropertySafelyAsString("idCodigoServicio", "0"));
                    service.setPrecioServicio(serv.getPropertySafelyAsString("precioServicio", "0"));
                    services.getArrayServices().add(service);
                }

            }
            respuesta.setIdRespuesta(0);
            respuesta.setMensaje("Servicios encontrados.");
            respuesta.setObjServices(services);
        }else{
            respuesta.setIdRespuesta(-1);
            respuesta.setMensaje("Servicios no disponibles.");
        }
        return respuesta;
    }

    /**
     * The amount is decimal text in pesos: "150" becomes 15000 cents and "150.50" 15050, then
     * is padded to 10 digits.
     */
    public WsResponse payService(String cadena, String b_usuario, ObjServices objServices){
        // Monto en centavos, rellenado con ceros a 10 digitos
        String monto = ChangeString.fillWithCero(
                String.valueOf(Math.round(Double.parseDouble(objServices.getMonto()) * 100)), 10);
        // Builds the transaction sent as parameter 't'. Action '01' and status 'PD' are the same
        // for every sale; folio, reference and product id come straight from objServices.
        // Math.round acts on the double product, so extra decimals round to the nearest cent, e.g.
        // '0.999' becomes 100. Double.parseDouble throws on an empty or non-numeric amount.
        TransaccionServicio transaccion = new TransaccionServicio();
        transaccion.setAccion("01");
        transaccion.setFolio(objServices.getFolio());
        transaccion.setReferencia(objServices.getReferencia());
        transaccion.setIdProducto(objServices.getIdCodigoServicio());
        transaccion.setMonto(monto);
        transaccion.setEstatus("PD");
        // The same b_usuario value fills terminal, store and chain, passed to fillWithCero with
        // widths 10, 5 and 10.
        transaccion.setTerminal(ChangeString.fillWithCero(String.valueOf(b_usuario), 10));
        transaccion.setTienda(ChangeString.fillWithCero(String.valueOf(b_usuario), 5));
        transaccion.setCadena(ChangeString.fillWithCero(String.valueOf(b_usuario), 10));
        // These strings are parsed as doubles, so each must be numeric; getServices defaults them
        // to '0' when absent. The costoServicio slot receives comisionDefault.
        transaccion.setComisionCliente(Double.parseDouble(objServices.getComisionCliente()));
        transaccion.setCostoServicio(Double.parseDouble(objServices.getComisionDefault()));
        transaccion.setCostoProveedor(Double.parseDouble(objServices.getComisionProveedor()));
        transaccion.setNumTarjeta(objServices.getNumTarjeta());
        transaccion.setModeloAuto(objServices.getModeloAuto());
        transaccion.setSerieAuto(objServices.getSerieAuto());
        Date date = new Date();
        String fechaLlegada = null;
        // Only category 7 sends an arrival timestamp, formatted as two-digit month, two-digit day,
        // four-digit year, a space and 24-hour time in the device locale. Other categories send
        // null.
        if(objServices.getCategoriaServicio().equals("7")){
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMddyyyy", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String calendar = sdf1.format(date);
            String time = sdf2.format(date);
            fechaLlegada = calendar + " " + time;
        }
        transaccion.setFechaLlegada(fechaLlegada);
        // fechaSeguro is likewise sent only for category 7 and is copied from
        // objServices.getFecha().
        transaccion.setFechaSeguro(objServices.getCategoriaServicio().equals("7") ? objServices.getFecha() : null);
        transaccion.setCorreo(objServices.getCorreo());
        transaccion.setTelBeneficiario(objServices.getTelefonoBenef());
        transaccion.setTelefono(objServices.getTelefono());

        // The top-level parameters carry the raw cadena, the client id, the total and the
        // category. The transaction object travels under its own class type.
        List<ObjDictionary> parameters = new ArrayList<>();
        parameters.add(new ObjDictionary("cadena", cadena, String.class));
        parameters.add(new ObjDictionary("cliente", b_usuario, String.class));
        parameters.add(new ObjDictionary("montoTotal", objServices.getTotalServicio(), Double.class));
        parameters.add(new ObjDictionary("tipoServicio", objServices.getCategoriaServicio(), String.class));
        parameters.add(new ObjDictionary("t", transaccion, transaccion.getClass()));

        List<String> parameterslist = new ArrayList<>();
        // These response names are snake_case, unlike getServices' idRespuesta and respuestaDesc,
        // so each list must match its operation exactly.
        parameterslist.add("id_respuesta");
        parameterslist.add("mensaje");
        parameterslist.add("transaccionTelcel");

        WsCall wsCall = new WsCall(parameters, parameterslist);
        return wsCall.webService("ventaServicio", true);
    }

    /**
     * Sends the client id and NIP as String parameters to validaNip; the caller reads id_respuesta
     * and mensaje from the result.
     */
    public WsResponse checkNip(String cadena, String cteId, String nip){
        List<ObjDictionary> parameters = new ArrayList<>();
        parameters.add(new ObjDictionary("cadena", cadena, String.class));
        parameters.add(new ObjDictionary("cte_id", cteId, String.class));
        parameters.add(new ObjDictionary("nip", nip, String.class));

        List<String> parameterslist = new ArrayList<>();
        parameterslist.add("id_respuesta");
        parameterslist.add("mensaje");

        WsCall wsCall = new WsCall(parameters, parameterslist);
        return wsCall.webService("validaNip", false);
    }

    /**
     * Calls getNombreCliente and asks for tipo_cliente alongside the code and description.
     */
    public WsResponse clientType(String cadena, String cteID){
        List<ObjDictionary> parameters = new ArrayList<>();
        parameters.add(new ObjDictionary("cadena", cadena, String.class));
        parameters.add(new ObjDictionary("cte_id", cteID, String.class));

        List<String> parameterslist = new ArrayList<>();
        parameterslist.add("idRespuesta");
        parameterslist.add("respuestaDesc");
        parameterslist.add("tipo_cliente");

        WsCall wsCall = new WsCall(parameters, parameterslist);
        return wsCall.webService("getNombreCliente", false);
    }

    /**
     * Builds a single String property, servicioUsuario, for operation enviaComprobanteVenta in a
     * SOAP 1.1 envelope posted to WsConection.url(). Codes: -1 for malformed XML, -2 for a
     * timeout, -3 for an unknown host, -4 for any other exception, such as a non-numeric
     * id_respuesta.
     */
    public Respuesta WsSendMail(String servicioMensaje) {
        SoapObject request = new SoapObject(WsConection.nameSpace(), "enviaComprobanteVenta");
        PropertyInfo pi = new PropertyInfo();
        pi.setName("servicioUsuario");
        pi.setValue(servicioMensaje);
        pi.setType(String.class);
        request.addProperty(pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(WsConection.url());
        Respuesta respuesta = new Respuesta();

        try {
            transport.call(WsConection.soap_action(), envelope);

            // The cast expects the response to be a complex object holding id_respuesta and
            // mensaje.
            SoapObject resSoap = (SoapObject) envelope.getResponse();
            respuesta.setIdRespuesta(Integer.parseInt(resSoap.getProperty("id_respuesta").toString()));
            respuesta.setMensaje(resSoap.getProperty("mensaje").toString());
        } catch (XmlPullParserException xml) {
            xml.printStackTrace();
            respuesta.setIdRespuesta(-1);
            respuesta.setMensaje("Error: "+ xml.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            respuesta.setIdRespuesta(-2);
            respuesta.setMensaje("Error: "+ e.getMessage());
        } catch (UnknownHostException h){
            h.printStackTrace();
            respuesta.setIdRespuesta(-3);
            respuesta.setMensaje("Error: no se encuentra el servidor");
        } catch (Exception e){
            e.printStackTrace();
            respuesta.setIdRespuesta(-4);
            respuesta.setMensaje("Error: "+ e.getMessage());
        }
        return respuesta;
    }
}
