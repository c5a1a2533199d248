/*
 * Caches each Typeface in a static map on its first request, so later calls, with any context,
 * reuse the same object.
 */
package com.belnebex.time.Utils.StyleUtils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads the app fonts from assets/fonts once and keeps them.
 */
public class CustomFontsLoader {

    public enum Font {GraphikRegular, GraphikBold, GraphikBlack, GraphikLight}

    private static final Map<Font, Typeface> fonts = new EnumMap<>(Font.class);

    public static Typeface getTypeface(Context context, Font font) {
        Typeface typeface = fonts.get(font);
        if (typeface == null) {
            // The asset path comes from the enum name, so GraphikBold loads fonts/GraphikBold.ttf;
            // renaming a constant changes which file is loaded.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.name() + ".ttf");
            fonts.put(font, typeface);
        }
        return typeface;
    }
}
