/*
 * Starts an activity for a result from the param's activity, with a scale-up animation from the
 * source view when one is given.
 */
package com.daltedex.smartdialer.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

/**
 * Starts a page from an activity; with a source view the page grows out of that view.
 */
public class StartActivityUtils {

    public static class ActivityStartParam {
        public Activity mActivity;
        public Class<? extends Activity> mTargetActivityCls;
        public View mSourceView;
    }

    public static void startActivityForResult(int requestCode, ActivityStartParam param) {
        Intent intent = new Intent(param.mActivity, param.mTargetActivityCls);
        Bundle options = null;
        View source = param.mSourceView;
        if (source != null) {
            // The animation grows from the view's whole bounds, 0,0 to its width and height; with
            // no source view the options stay null and the default transition plays.
            options = ActivityOptionsCompat.makeScaleUpAnimation(source, 0, 0, source.getWidth(), source.getHeight()).toBundle();
        }
        param.mActivity.startActivityForResult(intent, requestCode, options);
    }
}
