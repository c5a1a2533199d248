/*
 * Builds and shows a modal, non-cancellable loading dialog with an animated image, a logo and a
 * caption, each sized from the screen width. OpenDialog returns the Dialog so the caller can later
 * pass it to CloseDialog.
 */
package com.belnebex.time.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnebex.time.R;
import com.belnebex.time.Utils.StyleUtils.CustomFontsLoader;

public class Loading {

    /**
     * ctx must be an Activity because it is cast for LayoutSize.GetSize. Any other Context type
     * throws ClassCastException.
     */
    public Dialog OpenDialog(String loadingText, Context ctx){

        //Validación para prevenir errores al mostrar el loading
        if (Looper.myLooper() == null)
            Looper.prepare();

        View view = LayoutInflater.from(ctx).inflate(R.layout.now_loading,null);

        ImageView imgMobilTime  = view.findViewById(R.id.iAvatar);
        ImageView loadingView   = view.findViewById(R.id.loadingView);

        TextView lbl  = view.findViewById(R.id.loadingTxt);
        lbl.setText(loadingText);

        Double width = (double) LayoutSize.GetSize((Activity) ctx, LayoutSize.Type.Width,1.0);

        Double widthImgLoading, widthImgMobiltime, heightImgMobilTime;

        // On a tablet the loading image is 25% of the width and the logo base is 30%; otherwise
        // they are 20% and 25%. The logo height is 81% of the base and its width is 128%. With a
        // phone width of 1000, the loading image is 200 square and the logo is 320 by 202.
        if (LayoutSize.isTablet(ctx)) {
            widthImgLoading     = .25 * width;
            widthImgMobiltime    = .30 * width;
            heightImgMobilTime  = (widthImgMobiltime * 81) / 100;
            widthImgMobiltime    = (widthImgMobiltime * 128) / 100;
            lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }else{
            widthImgLoading     = .20 * width;
            widthImgMobiltime    = .25 * width;
            heightImgMobilTime  = (widthImgMobiltime * 81) / 100;
            widthImgMobiltime    = (widthImgMobiltime * 128) / 100;
        }

        // intValue truncates the computed doubles toward zero.
        loadingView.getLayoutParams().height    = widthImgLoading.intValue();
        loadingView.getLayoutParams().width     = widthImgLoading.intValue();

        imgMobilTime.getLayoutParams().height   = heightImgMobilTime.intValue();
        imgMobilTime.getLayoutParams().width    = widthImgMobiltime.intValue();

        lbl.setTypeface(CustomFontsLoader.getTypeface(ctx,CustomFontsLoader.Font.GraphikBold));
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Back presses and outside touches do not close it, so the caller must dismiss it, for
        // example through CloseDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if(dialog.getWindow()!=null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // If starting the animation or showing the dialog fails, the error is logged and the
        // dialog is still returned, possibly not shown.
        try {

            loadingView.setBackgroundResource(R.drawable.loading);
            AnimationDrawable loadingAnim = (AnimationDrawable) loadingView.getBackground();
            loadingAnim.start();
            dialog.show();

        } catch (Exception ex) {
            Log.e("Error loading", ex.getMessage());
        }

        return dialog;
    }

    public void CloseDialog(Dialog dialog){
        // A null dialog is ignored.
        if(dialog != null)
            dialog.dismiss();
    }
}
