package com.belnebex.time.Utils.StyleUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the app font and text sizes over a view tree.
 */
public class Style {

    /**
     * Sets the app font on every TextView (buttons and edit texts included) under root: bold text
     * gets GraphikBold, the rest GraphikRegular. On tablets the text size is also set to size sp.
     */
    public static void applyTypeface(ViewGroup root, boolean isTablet, int size, Context context) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child, isTablet, size, context);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface current = textView.getTypeface();
                boolean bold = current != null && current.isBold();
                textView.setTypeface(CustomFontsLoader.getTypeface(context,
                        bold ? CustomFontsLoader.Font.GraphikBold : CustomFontsLoader.Font.GraphikRegular));
                if (isTablet) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                }
            }
        }
    }

    /**
     * Sets the text size (sp) of every TextView under root.
     */
    public static void applyAutomaticTextSize(ViewGroup root, float size) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyAutomaticTextSize((ViewGroup) child, size);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }
}
