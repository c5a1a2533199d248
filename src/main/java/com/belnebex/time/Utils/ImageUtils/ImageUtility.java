package com.belnebex.time.Utils.ImageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Conversions between Bitmaps and bytes/Base64 text.
 */
public class ImageUtility {

    /**
     * Decodes a Base64 image; null gives null.
     */
    public static Bitmap decodeBase64(String input) {
        if (input == null) {
            return null;
        }
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * The bitmap as PNG bytes.
     */
    public static byte[] encodeTobasebyte(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
