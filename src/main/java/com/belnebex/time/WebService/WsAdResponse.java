package com.belnebex.time.WebService;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Result of traerPublicidad: the response id (0 = OK), its message and, on success, the ad images.
 */
public class WsAdResponse {

    private int idResponse;
    private String message;
    private List<Bitmap> adList;

    public int getIdResponse() {
        return idResponse;
    }

    public void setIdResponse(int idResponse) {
        this.idResponse = idResponse;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Bitmap> getAdList() {
        return adList;
    }

    public void setAdList(List<Bitmap> adList) {
        this.adList = adList;
    }
}
