package com.belnebex.time.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * User messages: a modal dialog with an OK button, and a toast kept on screen for a given time.
 * Both run on the main thread whatever thread calls them, and do nothing without a context.
 */
public class messages {

    private static final long TOAST_INTERVAL = 1000;

    /**
     * Shows title and message in a dialog that only its OK button closes.
     */
    public void Dialog(String title, String message, Context context) {
        runOnMain(context, () -> new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show());
    }

    /**
     * Shows message in a toast for duration milliseconds: the toast is shown again each second
     * and cancelled when the time is up.
     */
    public void SystemToast(String message, int duration, Context context) {
        runOnMain(context, () -> {
            Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.show();
            new CountDownTimer(duration, TOAST_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    toast.show();
                }

                @Override
                public void onFinish() {
                    toast.cancel();
                }
            }.start();
        });
    }

    private void runOnMain(Context context, Runnable action) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Runnable safeAction = () -> {
            try {
                action.run();
            } catch (Exception e) {
                Log.e("messages", e.toString());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safeAction.run();
        } else {
            new Handler(Looper.getMainLooper()).post(safeAction);
        }
    }
}
