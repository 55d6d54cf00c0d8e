/*
 * Blurs a bitmap cheaply. doBlur scales the source down by an integer ratio, blur runs a box blur
 * in two passes on a mutable ARGB_8888 copy, and the result is set on the ImageView. The source
 * bitmap is left unchanged.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs a picture into an ImageView: scaled down by a ratio, then a box blur of the given radius.
 */
public class FastBlurUtil {

    public static void doBlur(ImageView iv, int scaleRatio, int radius, Bitmap source) {
        if (iv == null || source == null) {
            return;
        }
        // A ratio below 1 counts as 1, and each side keeps at least one pixel: a 100x3 source at
        // ratio 4 becomes 25x1.
        int ratio = Math.max(1, scaleRatio);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / ratio),
                Math.max(1, source.getHeight() / ratio), false);
        iv.setImageBitmap(blur(small, radius));
    }

    /** Two passes of a box blur (rows, then columns) on a copy of the bitmap. */
    static Bitmap blur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the copy without blurring it.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Rows are blurred from pixels into tmp, and then columns from tmp back into pixels; two
        // one-dimensional passes stand in for a two-dimensional box.
        boxBlur(pixels, tmp, w, h, radius, true);
        boxBlur(tmp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean rows) {
        int lines = rows ? h : w;
        int length = rows ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line, and n counts only the pixels inside it, so
                // edge pixels are averaged over fewer neighbours: with radius 2, the first pixel
                // averages 3 values.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = rows ? in[line * w + k] : in[k * w + line];
                    // >>> keeps alpha unsigned; with >>, an opaque pixel would add a negative
                    // value.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = rows ? line * w + i : i * w + line;
                // Each channel is averaged on its own and packed back in ARGB order.
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
