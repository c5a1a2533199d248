/*
 * Holds the answer code, the product list and the message of a product-list call.
 */
package com.belnebex.time.fragments.CreditCard.Objects;

import com.belnebex.time.fragments.Data.obj.ObjProducto;

import java.util.ArrayList;

/**
 * Answer of getListasProductos. The product list starts empty, so a failed call shows no
 * products.
 */
public class RespuestaProducto {

    private int idRespuesta;
    private ArrayList<ObjProducto> objProducto = new ArrayList<>();
    private String msnRespuesta;

    public int getIdRespuesta() {
        return idRespuesta;
    }

    public void setIdRespuesta(int idRespuesta) {
        this.idRespuesta = idRespuesta;
    }

    public ArrayList<ObjProducto> getObjProducto() {
        return objProducto;
    }

    public void setObjProducto(ArrayList<ObjProducto> objProducto) {
        // Replaces the default empty list, so passing null here makes getObjProducto return null
        // instead of an empty list.
        this.objProducto = objProducto;
    }

    public void setMsnRespuesta(String msnRespuesta) {
        this.msnRespuesta = msnRespuesta;
    }
}
