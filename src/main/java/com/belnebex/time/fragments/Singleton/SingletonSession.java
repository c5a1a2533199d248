/*
 * Keeps per-session client settings in one process-wide instance and mirrors most of them in the
 * preferences file "preferencesMobilTime" through the shared helper. Each save method writes the
 * in-memory field and a preference key together. The matching getter returns the field unless it
 * is empty and then reads the stored value, so values outlive the process. showAd lives only in
 * preferences and filtroPaquete only in memory. Every method that takes a Context casts it to
 * Activity, so callers must pass an Activity or get ClassCastException.
 */
package com.belnebex.time.fragments.Singleton;

import android.app.Activity;
import android.content.Context;

import com.belnebex.time.Utils.shared;

public class SingletonSession {
    private static SingletonSession mInstance;
    /**
     * All nine fields start as "", which the getters treat as not yet loaded.
     */
    private String operators = "", operator = "", clienteId = "", expire = "", products = "", clientType = "", filtroPaquete = "", nip = "", validaNip = "";

    /**
     * The instance is created on the first call, and every later caller gets the same one, so its
     * fields last as long as the process.
     */
    public static SingletonSession getInstance() {
        if (mInstance == null) {
            synchronized (SingletonSession.class) {
                mInstance = new SingletonSession();
            }
        }
        return mInstance;
    }

    public void saveOperators(String operators, Context context) {
        this.operators = operators;
        shared sharedPrefs = new shared();
        // The key must match the one the getter reads. Several keys differ from their field names,
        // such as clienteId stored as "clienteID", nip as "clienteNip" and validaNip as
        // "pedirNip".
        sharedPrefs.AddPreference("preferencesMobilTime", "operadores", operators, shared.Type.StringVal, ((Activity) context));
    }

    public String getOperators(Context context) {
        if (operators.equals("")) {
            shared sharedPrefs = new shared();
            // The stored value is returned but not copied into the field, so each call reads
            // preferences again until a save sets the field. Saving "" has the same effect.
            return (String) sharedPrefs.RetrievePreference("preferencesMobilTime", "operadores", shared.Type.StringVal, ((Activity) context));
        }
        return operators;
    }

    public void saveOperator(String operator, Context context) {
        this.operator = operator;
        shared sharedPrefs = new shared();
        sharedPrefs.AddPreference("preferencesMobilTime", "operador", operator, shared.Type.StringVal, ((Activity) context));
    }

    public String getOperator(Context context) {
        if (operator.equals("")) {
            shared sharedPrefs = new shared();
            return (String) sharedPrefs.RetrievePreference("preferencesMobilTime", "operador", shared.Type.StringVal, ((Activity) context));
        }
        return operator;
    }

    public void saveClientId(String clientId, Context context) {
        this.clienteId = clientId;
        shared sharedPrefs = new shared();
        sharedPrefs.AddPreference("preferencesMobilTime", "clienteID", clientId, shared.Type.StringVal, ((Activity) context));
    }

    public String getClientId(Context context) {
        if (clienteId.equals("")) {
            shared sharedPrefs = new shared();
            return (String) sharedPrefs.RetrievePreference("preferencesMobilTime", "clienteID", shared.Type.StringVal, ((Activity) context));
        }
        return clienteId;
    }

    public void saveExpire(String expire, Context context) {
        this.expire = expire;

        shared sharedPrefs = new shared();
        sharedPrefs.AddPreference("preferencesMobilTime", "expirado", expire, shared.Type.StringVal, ((Activity) context));
    }

    public String getExpire(Context context) {
        if (expire.equals("")) {
            shared sharedPrefs = new shared();
            return (String) sharedPrefs.RetrievePreference("preferencesMobilTime", "expirado", shared.Type.StringVal, ((Activity) context));
        }
        return expire;
    }

    public void saveProducts(String products, Context context) {
        this.products = products;

        shared sharedPrefs = new shared();
        sharedPrefs.AddPreference("preferencesMobilTime", "productos", products, shared.Type.StringVal, ((Activity) context));
    }

    public String getProducts(Context context) {
        if (products.equals("")) {
            shared sharedPrefs = new shared();
            return (String) sharedPrefs.RetrievePreference("preferencesMobilTime", "productos", shared.Type.StringVal, ((Activity) context));
        }
        return products;
    }

    public void saveClientType(String clientType, Context context) {
        this.clientType = clientType;

        shared sharedPrefs = new shared();
        sharedPrefs.AddPreference("preferencesMobilTime", "clientType", clientType, shared.Type.StringVal, ((Activity) context));
    }

    public String getClientType(Context context) {
        // Only this getter checks for null. A field set to null by saveClientType(null) is
        // returned as null without reading preferences, and SubMenuConsulta maps that null to "T".
        if (clientType != null && clientType.equals("")) {
            shared sharedPrefs = new shared();
            return (String) sharedPrefs.RetrievePreference("preferencesMobilTime", "clientType", shared.Type.StringVal, ((Activity) context));
        }
        return clientType;
    }

    /**
     * showAd has no field, so both of its methods go straight to preferences, and the Boolean cast
     * in the getter expects a Boolean to have been stored.
     */
    public void saveShowAd(Boolean showAd, Context context) {
        shared sharedPrefs = new shared();
        sharedPrefs.AddPreference("preferencesMobilTime", "showAd", showAd, shared.Type.Boolean, ((Activity) context));
    }

    public Boolean getShowAd(Context context) {
        shared sharedPrefs = new shared();
        return (Boolean) sharedPrefs.RetrievePreference("preferencesMobilTime", "showAd", shared.Type.Boolean, ((Activity) context));
    }

    /**
     * Wipes the stored preferences and the in-memory fields, so the next user starts blank.
     */
    public void clearSession(Context context) {
        // All nine fields are reset to "", so every getter falls back to preferences after
        // clearing.
        operators = operator = clienteId = expire = products = clientType = filtroPaquete = nip = validaNip = "";
        shared sharedPrefs = new shared();
        sharedPrefs.Clean("preferencesMobilTime", ((Activity) context));
    }

    /**
     * filtroPaquete is never persisted; it reads "" until set and is lost when the process ends.
     */
    public String getFiltroPaquete() {
        return filtroPaquete;
    }

    public void setFiltroPaquete(String filtroPaquete) {
        this.filtroPaquete = filtroPaquete;
    }

    public void saveNip(String nip, Context context) {
        this.nip = nip;
        shared sharedPrefs = new shared();
        sharedPrefs.AddPreference("preferencesMobilTime", "clienteNip", nip, shared.Type.StringVal, ((Activity) context));
    }

    public String getNip(Context context) {
        if (nip.equals("")) {
            shared sharedPrefs = new shared();
            return (String) sharedPrefs.RetrievePreference("preferencesMobilTime", "clienteNip", shared.Type.StringVal, ((Activity) context));
        }
        return nip;
    }

    public String getValidaNip(Context context) {
        if (validaNip.equals("")) {
            shared sharedPrefs = new shared();
            return (String) sharedPrefs.RetrievePreference("preferencesMobilTime", "pedirNip", shared.Type.StringVal, ((Activity) context));
        }
        return validaNip;
    }

    /**
     * Despite the set prefix, this writes both the field and the "pedirNip" preference, like the
     * save methods.
     */
    public void setValidaNip(String validaNip, Context context) {
        this.validaNip = validaNip;
        shared sharedPrefs = new shared();
        sharedPrefs.AddPreference("preferencesMobilTime", "pedirNip", validaNip, shared.Type.StringVal, ((Activity) context));
    }
}
