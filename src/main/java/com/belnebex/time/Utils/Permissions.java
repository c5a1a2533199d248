/*
 * Checks four runtime permissions: INTERNET, READ_PHONE_STATE, ACCESS_NETWORK_STATE and CAMERA. If
 * any is missing, it requests all four at once under REQUEST_PERMISSION. RequestPermissions
 * returns true only when all four are already granted; otherwise it returns false immediately and
 * the user's answer arrives later through the permission result callback.
 * onRequestPermissionsResult reports the outcome with a toast from messages.
 */
package com.belnebex.time.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Permissions extends android.app.Activity {

    // MARK CONSTANTS
    private final int REQUEST_PERMISSION = 1;
    // ./ MARK CONSTANTS

    // MARK VARIABLES
    private Context mContext;
    // ./ MARK VARIABLES

    public Permissions(){ }

    @SuppressLint("InlinedApi")
    public boolean RequestPermissions(Context pContext){

        // pContext must be an Activity because it is cast for the request. It is kept in mContext
        // for the result toasts.
        mContext = pContext;

        int accessInternet  = ContextCompat.checkSelfPermission(mContext, Manifest.permission.INTERNET);
        int readPhoneState  = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        int networkState    = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_NETWORK_STATE);
        int camera          = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);

        // A single non-granted permission makes result -1. That triggers a request for all four
        // permissions, including any already granted.
        int result = ((accessInternet != PackageManager.PERMISSION_GRANTED) || (readPhoneState != PackageManager.PERMISSION_GRANTED) || (networkState != PackageManager.PERMISSION_GRANTED) || (camera != PackageManager.PERMISSION_GRANTED)) ? -1 : 0;

        if(result !=0)
        {
            // The call is asynchronous, so false here means "asked", not "denied".
            ActivityCompat.requestPermissions((android.app.Activity) mContext, new String[]{Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            return false;
        }
        else { return true; }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){

        // Verificar el codigo obtenido.
        switch (requestCode) {

            // Every requested permission must be granted for the "accepted" toast. An empty result
            // counts as rejected. mContext is null unless RequestPermissions ran on this same
            // instance.
            case REQUEST_PERMISSION:
                // Decidir si se obtuvieron los permisos necesarios.
                boolean granted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    // &= keeps granted false once any entry is denied, so [GRANTED, DENIED] ends
                    // false.
                    granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    // Permisos obtenidos
                    new messages().SystemToast("Permisos aceptados", 4000, mContext);
                } else {
                    // Permisos rechazados
                    new messages().SystemToast("Permisos rechazados, necesita aceptarlos para continuar", 7000, mContext);
                }
                return;
        }
    }

}
