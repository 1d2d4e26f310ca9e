/*
 * Converts bitmaps to and from Base64 text and releases bitmap memory. Encoding compresses to JPEG
 * at quality 30, so a round trip through bitmapToBase64 and then base64ToBitmap is lossy and drops
 * any transparency. Both directions use the Base64.DEFAULT flags.
 */
package com.evnetro.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64加解密方法
 */
public class Base64Util {


    //-------------------------base64加解密

    /**
     * 回收 bitmap
     */
    public static void gcBitmap(Bitmap bitmap) {
        // A null or already recycled bitmap is left alone, and the gc request happens only after
        // an actual recycle.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
    }

    /**
     * bitmap 转 string
     */
    @SuppressLint("NewApi")
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when the bitmap is null or an IOException occurs.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 30 on the 0 to 100 scale trades image fidelity for a shorter string.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                baos.flush();
                baos.close();
                // Closing a ByteArrayOutputStream keeps its buffer, so toByteArray still returns
                // the compressed bytes.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * string 转 bitmap
     */
    public static Bitmap base64ToBitmap(String string) {
        byte[] bitmapArray;
        bitmapArray = Base64.decode(string, Base64.DEFAULT);
        // Returns null when the bytes are not a decodable image, while malformed Base64 makes
        // decode throw IllegalArgumentException.
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }
}
