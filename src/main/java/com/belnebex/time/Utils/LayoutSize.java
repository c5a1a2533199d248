package com.belnebex.time.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen measures used to size the views of every screen.
 */
public class LayoutSize {

    public enum Type {Width, Height}

    /**
     * Screen width or height in pixels multiplied by factor.
     */
    public static int GetSize(Activity activity, Type type, double factor) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int size = type == Type.Width ? metrics.widthPixels : metrics.heightPixels;
        return (int) (size * factor);
    }

    /**
     * True on large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Text size in sp for a base size in sp: tablets get it half as large again.
     */
    public static float AutomaticTextSize(float baseSize, Context context) {
        return isTablet(context) ? baseSize * 1.5f : baseSize;
    }

    /**
     * Converts dp to pixels.
     */
    public static int convertToDP(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
