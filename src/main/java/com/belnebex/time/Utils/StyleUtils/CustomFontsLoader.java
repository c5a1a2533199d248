package com.belnebex.time.Utils.StyleUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads the app fonts from assets/fonts once and keeps them.
 */
public class CustomFontsLoader {

    public enum Font {GraphikRegular, GraphikBold, GraphikBlack, GraphikLight}

    private static final Map<Font, Typeface> fonts = new EnumMap<>(Font.class);

    /**
     * The font's Typeface, or the system default (bold for GraphikBold and GraphikBlack) when the
     * asset cannot be loaded.
     */
    public static synchronized Typeface getTypeface(Context context, Font font) {
        Typeface typeface = fonts.get(font);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.name() + ".ttf");
                fonts.put(font, typeface);
            } catch (Exception e) {
                Log.e("CustomFontsLoader", "Font " + font.name() + ": " + e.getMessage());
                typeface = (font == Font.GraphikBold || font == Font.GraphikBlack) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
