package com.belnebex.time.Utils.ImageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * Conversions between Bitmaps and bytes/Base64 text.
 */
public class ImageUtility {

    /**
     * Decodes a Base64 image; null, empty or undecodable input gives null.
     */
    public static Bitmap decodeBase64(String input) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        try {
            byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (IllegalArgumentException e) {
            Log.e("ImageUtility", e.getMessage());
            return null;
        }
    }

    /**
     * The bitmap as PNG bytes; a null bitmap gives no bytes.
     */
    public static byte[] encodeTobasebyte(Bitmap image) {
        if (image == null) {
            return new byte[0];
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
