package com.belnebex.time.WebService;

import org.ksoap2.serialization.SoapObject;

/**
 * Result of a WsCall: the response id (0 = OK, -1/-2 = local errors), the message and optional
 * auxiliary field read from the response, and the response itself on success.
 */
public class WsResponse {

    private int idResponse;
    private String message;
    private String auxMessage;
    private SoapObject soapResponse;

    public int getIdResponse() {
        return idResponse;
    }

    public void setIdResponse(int idResponse) {
        this.idResponse = idResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAuxMessage() {
        return auxMessage;
    }

    public void setAuxMessage(String auxMessage) {
        this.auxMessage = auxMessage;
    }

    public SoapObject getSoapResponse() {
        return soapResponse;
    }

    public void setSoapResponse(SoapObject soapResponse) {
        this.soapResponse = soapResponse;
    }
}
