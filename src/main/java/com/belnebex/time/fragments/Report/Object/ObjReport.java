/*
 * Holds one report row as plain strings, set and read through accessors. Every value, amount and
 * cost included, is stored as the text it was given, with no parsing or checks. Any formatting is
 * left to whoever shows the row.
 */
package com.belnebex.time.fragments.Report.Object;

/**
 * One row of the sales report.
 */
public class ObjReport {

    private String noReport;
    private String date;
    private String action;
    private String operator;
    private String folio;
    private String destiny;
    private String transaction;
    /**
     * amount and cost are strings, so any sum or comparison must parse them first.
     */
    private String amount;
    private String actionId;
    private String cost;
    /**
     * destinyName is kept separately from destiny, and this class does not link the two.
     */
    private String destinyName;

    public void setNoReport(String noReport) {
        this.noReport = noReport;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public String getDestiny() {
        return destiny;
    }

    public void setDestiny(String destiny) {
        this.destiny = destiny;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDestinyName() {
        return destinyName;
    }

    public void setDestinyName(String destinyName) {
        this.destinyName = destinyName;
    }
}
