package com.belnebex.time.Utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Sends text messages through the device's SmsManager.
 */
public class SMS {

    /**
     * Sends message to phone, split into several parts when it is longer than one SMS. A failure
     * (no SEND_SMS permission, no telephony) is only logged.
     */
    public static void sendSms(String phone, String message, Context context) {
        try {
            SmsManager smsManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? context.getSystemService(SmsManager.class)
                    : SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(message);
            smsManager.sendMultipartTextMessage(phone, null, parts, null, null);
        } catch (Exception e) {
            Log.e("SMS", "No se pudo enviar el SMS: " + e.getMessage());
        }
    }
}
