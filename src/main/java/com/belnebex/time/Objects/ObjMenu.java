/*
 * Holds the stored code and description with a count, alongside the resource ids and fragment set
 * afterwards; all are plain fields with getters and setters.
 */
package com.belnebex.time.Objects;

import android.support.v4.app.Fragment;

/**
 * Home menu entry as stored in the MobilTime table, with the text, icon and fragment HomeFragment gives it.
 */
public class ObjMenu {

    private String codigo;
    private int conteo;
    private String descripcion;
    private int textID;
    private int iconId;
    /**
     * Holds the fragment instance itself, so getFragment returns the same object on every call.
     */
    private Fragment fragment;

    /**
     * Leaves every field unset: the strings and fragment are null, and the count and ids are 0.
     */
    public ObjMenu() {
    }

    /**
     * Fills only the code and description; textID and iconId stay 0 and fragment stays null until
     * their setters run.
     */
    public ObjMenu(String codigo, String descripcion) {
        this.codigo = codigo;
        this.descripcion = descripcion;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public int getConteo() {
        return conteo;
    }

    public void setConteo(int conteo) {
        this.conteo = conteo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getTextID() {
        return textID;
    }

    public void setTextID(int textID) {
        this.textID = textID;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
