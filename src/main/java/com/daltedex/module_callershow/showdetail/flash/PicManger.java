/*
 * Loads a drawable resource as a bitmap through Glide, crops it to the screen's aspect ratio and
 * puts it into an ImageView, either directly or blurred through FastBlurUtil. Both public methods
 * start a load only when called on the main thread and otherwise do nothing. cutBitmap keeps the
 * full width and the bottom part of the image, with a height that matches the screen's
 * height-to-width ratio.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.widget.navigation.ScreenSizeUtil;
import com.tool.matrix_magicring.PreferenceNames;

public class PicManger {

    /**
     * The cropped bitmap and iv are handed to FastBlurUtil.doBlur, which puts the blurred result
     * into the view.
     */
    public static void addBlurImageView(Context context, int imgRes, final ImageView iv) {
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .asBitmap()
                    .load(imgRes)
                    .centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        Bitmap bitmap = cutBitmap(resource);
                        FastBlurUtil.doBlur(iv, 0, 13, bitmap);
                    }
                }
            });
        }
    }

    /**
     * Same load and crop as addBlurImageView, but the cropped bitmap is set unblurred, and only
     * when the crop returned one.
     */
    public static void addImageView(Context context, int imgRes, final ImageView iv){
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .asBitmap()
                    .load(imgRes)
                    .centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        Bitmap bitmap = cutBitmap(resource);
                        if (bitmap!=null) {
                            iv.setImageBitmap(bitmap);
                        }
                    }
                }
            });
        }
    }


    private static Bitmap cutBitmap(Bitmap original) {
        Bitmap ret = null;
        ScreenSizeUtil.ScreenSize screenSize = ScreenSizeUtil.getScreenSize();
        // Example: a 1080x2160 screen gives a ratio of 2.0. A 1000x3000 image then gets realHeight
        // 2000 and is cut from y=1000, keeping its bottom 2000 rows. A 1000x1500 image gets
        // realHeight 2000, which exceeds 1500, so it is kept whole.
        float ratio = screenSize.heightPixels * 1.0f / screenSize.widthPixels;
        float realHeight = original.getWidth() * ratio;
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + realHeight);
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + screenSize.widthPixels + PreferenceNames.decode("") + screenSize.heightPixels);
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + original.getWidth() + PreferenceNames.decode("") + original.getHeight());
        if (original != null) {
            // Starting at height minus realHeight keeps the bottom of the image. An image shorter
            // than realHeight is copied at full height from y=0, so it does not match the screen
            // ratio.
            ret = Bitmap.createBitmap(original, 0,
                    realHeight > original.getHeight() ? 0 : (int) (original.getHeight() - realHeight),
                    original.getWidth(), realHeight > original.getHeight() ? original.getHeight() : (int) realHeight
            );
        }
        return ret;
    }

}
