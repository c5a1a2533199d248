/*
 * Holds the request and response data of one card payment as twenty-four strings, all with getters
 * and all but reference with setters. Because JSON conversion uses the declared field names as
 * keys, renaming a field changes the key that is sent or read. A null field is left out of the
 * JSON that JsonConverter.ObjLoginToJson produces.
 */
package com.belnebex.time.Objects;

/**
 * One card payment through BillPocket, sent as JSON to registraBitacoraBP (field names are the
 * keys). result starts as "rechazada", so a payment that never came back reads as not charged.
 */
public class ObjBillPocket {

    private String numCadena;
    private String cte_id;
    private String accion;
    private String operador;
    private String monto;
    private String telefono;
    /**
     * amount is kept apart from monto; neither is derived from the other here, so each must be set
     * on its own.
     */
    private String amount;
    private String transaction;
    private String identifier;
    /**
     * reference has no setter, so it stays null unless it is filled by reflection, as
     * JsonConverter.JsonToObj does when the JSON has a reference key.
     */
    private String reference;
    private String idBitacora;
    /**
     * userToken is an ordinary field, so once set it goes into the JSON like any other field.
     */
    private String userToken;
    private String authorization;
    /**
     * Because result is non-null by default, it is always written when the object is converted to
     * JSON, unless setResult(null) was called.
     */
    private String result = "rechazada";
    private String bank;
    private String url;
    private String arqc;
    private String aid;
    private String applabel;
    private String cardType;
    /**
     * The JSON key for this field is the text accoutType, exactly as declared.
     */
    private String accoutType;
    /**
     * creditCard is stored as given; no masking is applied here.
     */
    private String creditCard;
    private String transactionId;
    /**
     * transactionId and folioAutorizacion are separate strings from transaction and authorization;
     * nothing here links them.
     */
    private String folioAutorizacion;

    public String getNumCadena() {
        return numCadena;
    }

    public void setNumCadena(String numCadena) {
        this.numCadena = numCadena;
    }

    public String getCte_id() {
        return cte_id;
    }

    public void setCte_id(String cte_id) {
        this.cte_id = cte_id;
    }

    public String getAccion() {
        return accion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public String getOperador() {
        return operador;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public String getMonto() {
        return monto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getReference() {
        return reference;
    }

    public String getIdBitacora() {
        return idBitacora;
    }

    public void setIdBitacora(String idBitacora) {
        this.idBitacora = idBitacora;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getResult() {
        return result;
    }

    /**
     * Overwrites the "rechazada" default; passing null removes result from any later JSON output.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArqc() {
        return arqc;
    }

    public void setArqc(String arqc) {
        this.arqc = arqc;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getApplabel() {
        return applabel;
    }

    public void setApplabel(String applabel) {
        this.applabel = applabel;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAccoutType() {
        return accoutType;
    }

    public void setAccoutType(String accoutType) {
        this.accoutType = accoutType;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getFolioAutorizacion() {
        return folioAutorizacion;
    }

    public void setFolioAutorizacion(String folioAutorizacion) {
        this.folioAutorizacion = folioAutorizacion;
    }
}
