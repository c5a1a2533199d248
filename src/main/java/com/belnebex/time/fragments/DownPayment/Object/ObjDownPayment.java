/*
 * Plain holder of the request data: amount, email, name and phone, all as strings.
 */
package com.belnebex.time.fragments.DownPayment.Object;

/**
 * Referenced deposit request: the customer and the amount (in cents).
 */
public class ObjDownPayment {

    /**
     * Cents as text, so an amount of 150.00 is sent as "15000".
     */
    private String amount;
    private String email;
    private String name;
    /**
     * The phone is free text, and nothing here checks its format.
     */
    private String phone;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
