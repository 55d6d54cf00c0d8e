/*
 * Hashes a key with MD5 and stores the hash in shared preferences under the ad model's id, as a
 * Runnable.
 */
package com.ss.android.downloadlib;

import android.text.TextUtils;

import com.ss.android.downloadad.common.model.AdDownloadModel;
import com.ss.android.downloadlib.utils.Md5Utils;
import com.tool.matrix_magicring.PreferenceNames;

class CacheWriteTask implements Runnable {
    final DownloadController owner;

    final String key;
    final AdDownloadModel adModel;

    CacheWriteTask(DownloadController downloadController, String str, AdDownloadModel adDownloadModel) {
        this.owner = downloadController;
        this.key = str;
        this.adModel = adDownloadModel;
    }

    @Override // java.lang.Runnable
    public void run() {
        String sLInkMD5 = Md5Utils.md5(this.key);
        // If the hash is empty, nothing is written, so any earlier entry for this id stays as it
        // was.
        if (TextUtils.isEmpty(sLInkMD5)) {
            return;
        }
        // Mode 0 is MODE_PRIVATE. apply() commits asynchronously, and a later run for the same id
        // overwrites the stored hash.
        AppContext.getContext().getSharedPreferences(PreferenceNames.decode(""), 0).edit().putString(String.valueOf(this.adModel.getId()), sLInkMD5).apply();
    }
}
