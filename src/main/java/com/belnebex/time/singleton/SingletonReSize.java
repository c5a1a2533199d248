/*
 * Holds the screen width x and height y, plus session values such as the client, NIP and IMEI, in
 * one shared instance. x and y are static and start at 1.0, so setXY must be called with an
 * Activity before the size getters return real values. Until then most getters truncate to 0. Each
 * size getter takes a fixed fraction of x or y and truncates it to int. The text-size getters
 * return constants that do not depend on the screen.
 */
package com.belnebex.time.singleton;

import android.app.Activity;
import android.content.Context;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.Objects.RespuestaFiado;
import com.belnebex.time.Utils.LayoutSize;

public class SingletonReSize {
    private static SingletonReSize mInstance = null;

    private static Double x = 1.0;
    private static Double y = 1.0;
    private String nCliente = "";
    private String nNip = "";
    private String imei = "";
    private String saldoA = "";
    private RespuestaFiado resFiado;
    private Fiado objFiado;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static  SingletonReSize getInstance(){
        if(mInstance == null)
        {
            synchronized (SingletonReSize.class) {
                mInstance = new SingletonReSize();
            }
        }

        return mInstance;
    }

    public void setXY(Context context){
        x = (double) LayoutSize.GetSize((Activity) context, LayoutSize.Type.Width, 1.0);
        y = (double) LayoutSize.GetSize((Activity) context, LayoutSize.Type.Height, 1.0);
    }


    /**
     * With x = 1080, this returns 410 (410.4 truncated). getBtnWidth gives 810 and getPictureSize
     * gives 216.
     */
    public int getCircleSize() {
        return (int)(x * 0.38);
    }

    /**
     * With y = 1920, this returns 153 (153.6 truncated). getBtnTopUpHeight gives 134 and
     * getHeaderHeight gives 153.
     */
    public int getBtnHeight(){
        return (int)(y * 0.08);
    }

    public int getBtnWidth(){
        return (int)(x * 0.75);
    }

    public int getPictureSize(){
        return (int)(x * 0.20);
    }

    public int getBtnTopUpHeight(){
        return (int)(y * 0.07);
    }

    /**
     * Half the width; the height keeps a 200:180 ratio to it. With x=1080: width 540, height 486.
     */
    public int getCalendarWidth(){
        return (int)(x * 0.50);
    }

    public int getCalendarHeight(){
        return getCalendarWidth() * 180 / 200;
    }

    public int getIconHeight(){
        // The math is done in double and truncated at the end. With x = 1080: 1080 × 0.05 = 54, 54
        // × 32 / 28 = 61.7, which returns 61.
        return (int)(x * 0.05 * 32/28);
    }

    public int getHeaderHeight(){
        return (int)(y * 0.08);
    }

    public int getLogoHeight() {
        // Scales the full width by 128/70. With x = 1080 this returns 1974.
        return (int)(x * 128 / 70);
    }

    public int getLogoWidth() {
        return (int)(x * 0.70);
    }

    public int getBtnBaseTextSize(){
        return 18;
    }

    public int getETBaseTextSize(){
        return 14;
    }

    public int getTVBaseTextSize(){
        return 15;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getnNip() {
        return nNip;
    }

    public void setnNip(String nNip) {
        this.nNip = nNip;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getnCliente() {
        return nCliente;
    }

    public void setnCliente(String nCliente) {
        this.nCliente = nCliente;
    }

    public String getSaldoA() {
        return saldoA;
    }

    public void setSaldoA(String saldoA) {
        this.saldoA = saldoA;
    }

    public RespuestaFiado getResFiado() {
        return resFiado;
    }

    public void setResFiado(RespuestaFiado resFiado) {
        this.resFiado = resFiado;
    }

    public Fiado getObjFiado() {
        return objFiado;
    }

    public void setObjFiado(Fiado objFiado) {
        this.objFiado = objFiado;
    }
}
