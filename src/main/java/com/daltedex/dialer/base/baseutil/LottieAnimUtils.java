/*
 * Plays Lottie animations from a folder path. For assets, the view is given the folder and file
 * names and loads them itself. For the SD card, the JSON is parsed here on the calling thread, and
 * an asset delegate decodes each image from a file. Every failure goes to LOG_FAILURE, which only
 * logs it.
 */
package com.daltedex.dialer.base.baseutil;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.daltedex.base.tplog.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Plays Lottie animations kept as a folder (data.json and images/) in the assets or on the SD card.
 * An animation that can't be loaded leaves the view as it is.
 */
public class LottieAnimUtils {
    /**
     * Appended to the folder path, which must have no trailing slash: "anim/star" gives
     * "anim/star/data.json" and "anim/star/images".
     */
    private static final String DATA = "/data.json";
    private static final String IMAGES = "/images";

    private static final LottieListener<Throwable> LOG_FAILURE = new LottieListener<Throwable>() {
        @Override
        public void onResult(Throwable result) {
            TLog.w(LottieAnimUtils.class, "animation not loaded: %s", result);
        }
    };

    public static void startLottieAnim(LottieAnimationView view, String path, boolean loop) {
        if (view == null) {
            return;
        }
        view.setFailureListener(LOG_FAILURE);
        view.setImageAssetsFolder(path + IMAGES);
        view.setAnimation(path + DATA);
        // A repeat count of -1 loops for good; 0 plays once.
        view.setRepeatCount(loop ? -1 : 0);
        view.playAnimation();
    }

    public static void startAnimate(LottieAnimationView view, String path, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        if (listener != null) {
            // The listener is added, not set, so each call adds it to the same view again.
            view.addAnimatorListener(listener);
        }
        startLottieAnim(view, path, false);
    }

    public static void startLottieAnimFromSDcard(LottieAnimationView view, final String path) {
        if (view == null) {
            return;
        }
        view.setFailureListener(LOG_FAILURE);
        view.setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                return BitmapFactory.decodeFile(path + IMAGES + File.separator + asset.getFileName());
            }
        });
        LottieResult<LottieComposition> result;
        try {
            // Parsing blocks the calling thread, and the path also serves as the cache key.
            result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(path + DATA), path);
        } catch (FileNotFoundException e) {
            LOG_FAILURE.onResult(e);
            return;
        }
        // A parse failure comes back as a result without a value, carrying the exception.
        if (result.getValue() == null) {
            LOG_FAILURE.onResult(result.getException());
            return;
        }
        view.setComposition(result.getValue());
        // Animations from the SD card always loop.
        view.setRepeatCount(-1);
        view.playAnimation();
    }
}
