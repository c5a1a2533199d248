/*
 * Shows a list of ad bitmaps in a modal dialog. The splash layout is inflated and styled, and its
 * ViewPager gets a CustomPagerAdapter over the images; the view then becomes the content of a new
 * titleless Dialog. The dialog is shown at once and closes only from its return button or the back
 * key, because touches outside it are ignored.
 */
package com.belnebex.time.fragments.Ad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.belnebex.time.R;
import com.belnebex.time.Utils.Adapter.CustomPagerAdapter;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.StyleUtils.Style;

import java.util.List;

public class AdDialog extends Fragment {

    public void AdDialog(List<Bitmap> images, Context context) {

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.splash, null);
        ViewGroup root = (ViewGroup) dialogView.getRootView();
        Style.applyTypeface(root, LayoutSize.isTablet(context), 20, context);
        final Button btnRegresar = dialogView.findViewById(R.id.btnRegresar);
        ViewPager viewPager = dialogView.findViewById(R.id.viewpager);
        CustomPagerAdapter adapter = new CustomPagerAdapter(images, context);
        viewPager.setAdapter(adapter);

        final Dialog dialog = new Dialog(context);
        if (dialog.getWindow() != null) {
            // Window features must be requested before setContentView adds content, which is why
            // this runs first.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(dialogView);

        // A transparent window background lets the layout's own edges show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                btnRegresar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
        dialog.show();
    }
}
