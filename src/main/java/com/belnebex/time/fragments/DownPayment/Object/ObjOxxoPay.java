/*
 * Holder of one order's amount, order id, reference and service name, all as strings.
 */
package com.belnebex.time.fragments.DownPayment.Object;

/**
 * A generated OXXO Pay order. Saved whole in the custom preferences under "OxxoPay".
 */
public class ObjOxxoPay {

    private String amount;
    private String idOrder;
    private String reference;
    private String serviceName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The order id and service name have setters but no getters, so only the amount and the
     * reference can be read back.
     */
    public void setIdOrder(String idOrder) {
        this.idOrder = idOrder;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
