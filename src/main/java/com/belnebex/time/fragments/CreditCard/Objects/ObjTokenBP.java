package com.belnebex.time.fragments.CreditCard.Objects;

/**
 * BillPocket access data: the user token and the amount BillPocket charges.
 */
public class ObjTokenBP {

    private String token;
    private String importeBP;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImporteBP() {
        return importeBP;
    }

    public void setImporteBP(String importeBP) {
        this.importeBP = importeBP;
    }
}
