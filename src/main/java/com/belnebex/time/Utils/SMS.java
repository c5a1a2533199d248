/*
 * Sends a text of any length by splitting it into parts; no sent or delivery callbacks are
 * requested.
 */
package com.belnebex.time.Utils;

import android.content.Context;
import android.telephony.SmsManager;

/**
 * Sends text messages through the device's SmsManager.
 */
public class SMS {

    public static void sendSms(String phone, String message, Context context) {
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendMultipartTextMessage(phone, null, smsManager.divideMessage(message), null, null);
    }
}
