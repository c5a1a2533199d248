/*
 * Holds the fixed namespaces, endpoint addresses and SOAP action strings used by the web service
 * calls, plus the message shown when the service cannot be reached. Each value is a constant
 * returned by a static method.
 */
package com.belnebex.time.WebService;

public class WsConection {

    public static String nameSpace(){
        return "http://sice/";
    }

    public static String nameSpaceRegistro(){
        return "http://tae/";
    }

    public static String url(){
        return "http://ws.service.example:8084/Sice2Interface/WSSiceSub?wsdl";
    }

    public static String soap_action(){
        // The action strings contain literal double quotes around the value.
        return "\"http://ws.service.example:8084/Sice2Interface/\"";
    }

    public static String urlGuardar() {return "http://ws.service.example:80/wsSICE/wsSICE?wsdl";}

    public static String urlRegistro() {return "http://ws.service.example:8084/wsSepoMex/wsSepoMex?wsdl";}

    public static String soap_action_Guardar() {return "\"http://ws.service.example:80/wsSICE/\"";}

    public static String soap_action_Registro() {return "\"http://ws.service.example:8084/wsSepoMex/\"";}

    /**
     * Builds an action by appending the method name to the default namespace and wrapping the
     * result in double quotes.
     */
    public static String creaSOAPAction(String methodName){
        return "\"" + WsConection.nameSpace() + methodName + "\"";
    }

    public static String mensajeConexionError(){
        return "No se pudo conectar con el servicio. Intente de nuevo más tarde.";
    }

}
