/*
 * Holder of one pending payment's amount, expiry, requester name and reference, all as strings.
 */
package com.belnebex.time.fragments.OxxoReport.Objects;

/**
 * One pending OXXO payment.
 */
public class ObjOxxoPayDetail {

    private String amount;
    /**
     * The expiry is kept as the server's text, so sorting it or comparing it with the current time
     * needs parsing first.
     */
    private String expires_at;
    private String nameRequest;
    private String reference;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(String expires_at) {
        this.expires_at = expires_at;
    }

    /**
     * Has no getter, so the requester name cannot be read back.
     */
    public void setNameRequest(String nameRequest) {
        this.nameRequest = nameRequest;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
