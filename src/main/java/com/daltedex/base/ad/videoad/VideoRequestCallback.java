/*
 * Base class for receivers of video ad outcomes; each hook only logs by default, so subclasses
 * override just what they need. Both adapters here call onAdError, onAdShow and onReward, but
 * neither calls onAdSkipped.
 */
package com.daltedex.base.ad.videoad;

import com.daltedex.base.tplog.TLog;
import com.tool.matrix_magicring.PreferenceNames;

public abstract class VideoRequestCallback {

    public void onAdError() {
        TLog.i(VideoRequestCallback.class, PreferenceNames.get(""));
    }

    public void onAdShow() {
        TLog.i(VideoRequestCallback.class, PreferenceNames.get(""));
    }

    public void onAdSkipped(){
        TLog.i(VideoRequestCallback.class, PreferenceNames.get(""));
    }

    public void onReward() {
        TLog.i(VideoRequestCallback.class, PreferenceNames.get(""));
    }
}
