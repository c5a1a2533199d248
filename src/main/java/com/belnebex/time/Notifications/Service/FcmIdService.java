package com.belnebex.time.Notifications.Service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

 /**
  * Receives InstanceID token updates and rebroadcasts each new token inside the app under
  * ACTION_TOKEN_REFRESH.
  */
 public class FcmIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    public static final class Constants {

        /**
         * Receivers must register for this exact action string to get the refreshed token.
         */
        static final String ACTION_TOKEN_REFRESH = "com.blueweb.hoylopago.refresh";
    }

    private Context mContext;

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where the token is retrieved.
     */
    @Override
    public void onTokenRefresh() {


        // Filled on the first refresh; sendRegistrationToServer broadcasts only once this is set.
        if(mContext == null){
            mContext = getApplicationContext();
        }

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer(refreshedToken);

    }

    /**
     * Broadcasts the new token to this app's own receivers only.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {

        if(mContext!=null){

            Intent registrationComplete = new Intent(Constants.ACTION_TOKEN_REFRESH);
            // Receivers read the token under the exact extra key "Token".
            registrationComplete.putExtra("Token", token);
            // Only this app's own receivers get the token.
            registrationComplete.setPackage(getPackageName());
            getApplicationContext().sendBroadcast(registrationComplete);

        }
    }


}
