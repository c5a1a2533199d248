/*
 * Builds two modal dialogs for the sell-service screens. Both have no title, a transparent
 * background, and stay open when the user touches outside them. showValidationDialog asks the user
 * to retype a value and checks it against an existing field, clearing that field when they differ.
 * showScannerDialog connects to a barcode capture fragment that is already in the given
 * FragmentManager. A scan stores its value in the shared referencia field and clicks the close
 * button in code; closing broadcasts that value under Constants.DIALOG_SCANNER, removes the
 * fragment and dismisses the dialog. The close button gets its listener only when the dialog is
 * shown.
 */
package com.belnebex.time.fragments.SellService.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.samples.vision.barcodereader.BarcodeCapture;
import com.google.android.gms.samples.vision.barcodereader.BarcodeGraphic;
import com.google.android.gms.vision.barcode.Barcode;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;

import java.util.List;

import xyz.belvi.mobilevisionbarcodescanner.BarcodeRetriever;

public class ServiceDialogs {

    /**
     * Holds the last scanned barcode value for this instance. It starts empty, so closing the
     * scanner before any scan broadcasts an empty reference.
     */
    private String referencia = "";

    /**
     * Can be called from any thread, because all view work is posted to the context's main looper.
     * The text field is read only when OK is pressed, so the comparison uses its contents at that
     * moment.
     */
    public void showValidationDialog(EditText text, String title, String message, Context mContext){
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Handler main  = new Handler(mContext.getMainLooper());
        main.post(() -> {
            // One size, computed from a base of 12 for this context, is shared by the button, the
            // title and the message.
            final float textSize = LayoutSize.AutomaticTextSize(12, mContext);
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View view = mInflater.inflate(R.layout.validar_campo, null);
            Button btnOk = view.findViewById(R.id.btnOk);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvMessage = view.findViewById(R.id.tvMessage);
            EditText txt = view.findViewById(R.id.txValidar);
            btnOk.setTextSize(textSize);
            tvTitle.setTextSize(textSize);
            tvMessage.setTextSize(textSize);
            tvTitle.setText(title);
            tvMessage.setText(message);
            Style.applyTypeface((ViewGroup)view.getRootView(), LayoutSize.isTablet(mContext), 20, mContext);
            final Dialog dialog = new Dialog(mContext);
            // The Android Dialog API requires requestFeature to run before setContentView; calling
            // it after content is set throws.
            if (dialog.getWindow() != null) {
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touching outside does not close the dialog, so the user normally leaves it through
            // OK.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(dialog1 -> {
                btnOk.setOnClickListener(v -> {
                    // The comparison is exact and case-sensitive, so 'abc' against 'ABC' is a
                    // mismatch. A mismatch clears the original field and shows a notice, and in
                    // both outcomes the dialog then closes.
                    if(!text.getText().toString().equals(txt.getText().toString())){
                        text.setText("");
                        new messages().Dialog("Aviso", "Los datos no son los mismos", mContext);
                    }
                    dialog.dismiss();
                });
            });
            dialog.show();
        });
    }

    /**
     * Requires a BarcodeCapture fragment with id scanner in fragmentManager. mContext must be an
     * Activity, because scan results are posted through its runOnUiThread.
     */
    public void showScannerDialog(FragmentManager fragmentManager, Context mContext){
        LayoutInflater li = LayoutInflater.from(mContext);
        View view = li.inflate(R.layout.dialog_scanner, null);
        BarcodeCapture barcodeCapture = (BarcodeCapture)fragmentManager.findFragmentById(R.id.scanner);
        Button btnCerrar = view.findViewById(R.id.btnCerrar);
        Button btnFocus = view.findViewById(R.id.btnFocus);
        final Dialog dialog = new Dialog(mContext);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Once the dialog is visible, the close button broadcasts the current referencia through
        // the application context, removes the capture fragment and dismisses the dialog, in that
        // order.
        dialog.setOnShowListener(dialog1 -> btnCerrar.setOnClickListener(v -> {
            Intent intent = new Intent(Constants.DIALOG_SCANNER);
            intent.putExtra("Referencia", referencia);
            mContext.getApplicationContext().sendBroadcast(intent);
            fragmentManager.beginTransaction().remove(barcodeCapture).commit();
            dialog.dismiss();
        }));
        // Manual focus: when the camera reports an iso-values list, ISO is set to 1600. The value
        // is written as 'iso1600' if that list contains 'ISO' (any case) and as '1600' otherwise.
        // Autofocus is then triggered with no callback, and any exception is only logged.
        btnFocus.setOnClickListener(v -> {
            try {
                Camera c = barcodeCapture.retrieveCamera();
                Camera.Parameters params = c.getParameters();
                String isoParameter = params.get("iso-values");
                if (isoParameter != null) {
                    if (isoParameter.toUpperCase().contains("ISO")) {
                        params.set("iso", "iso1600");
                    } else {
                        params.set("iso", "1600");
                    }
                }
                c.setParameters(params);
                c.autoFocus(null);
            } catch (Exception e) {
                Log.e("Error camera", e.getMessage());
            }

        });
        // Only single-barcode retrieval is handled; the other callbacks do nothing.
        barcodeCapture.setRetrieval(new BarcodeRetriever() {
            @Override
            public void onRetrieved(Barcode barcode) {
                // The value is stored before the click is posted to the UI thread, so the
                // broadcast from the close handler carries this scan.
                ServiceDialogs.this.referencia = barcode.displayValue;
                ((Activity) mContext).runOnUiThread(btnCerrar::performClick);
            }

            @Override
            public void onRetrievedMultiple(Barcode barcode, List<BarcodeGraphic> list) {

            }

            @Override
            public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

            }

            @Override
            public void onRetrievedFailed(String e) {

            }

            @Override
            public void onPermissionRequestDenied() {

            }
        });
        dialog.show();
    }

    /**
     * Broadcast action for the scanner result; receivers read the scanned value from the
     * 'Referencia' extra.
     */
    public static final class Constants{
        public static final String DIALOG_SCANNER = "mobiltime_dialog_scanner";
    }
}
