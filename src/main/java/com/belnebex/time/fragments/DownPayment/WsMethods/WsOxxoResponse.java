/*
 * Holds the code, the message and, on success, the ObjOxxoPay order of a referenced deposit call.
 */
package com.belnebex.time.fragments.DownPayment.WsMethods;

import com.belnebex.time.fragments.DownPayment.Object.ObjOxxoPay;

/**
 * Result of the referenced deposit call. objOxxoPay is set only on code 0.
 */
public class WsOxxoResponse {

    private int idResponse;
    private String message;
    private ObjOxxoPay objOxxoPay;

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

    /**
     * Returns null on any code other than 0, so callers must check getIdResponse before using the
     * order.
     */
    public ObjOxxoPay getObjOxxoPay() {
        return objOxxoPay;
    }

    public void setObjOxxoPay(ObjOxxoPay objOxxoPay) {
        this.objOxxoPay = objOxxoPay;
    }
}
