/*
 * Handles the button while the app-ad entrance is shown. It sets the dialog's mZgActing, asks
 * ZgAdHolder to act on the ad with the button view, and records a stat event with the material's
 * media type and description. A later onActivityResume on the dialog uses the flag to switch to
 * the withdraw entrance.
 */
package com.daltedex.base.dialog;

import android.view.View;

import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;

import java.util.HashMap;
import java.util.Map;

import static com.tool.matrix_magicring.PreferenceNames.string;

class ZgClickListener implements View.OnClickListener {
    final WithdrawRemindDialog dialog;
    final IEmbeddedMaterial material;

    ZgClickListener(WithdrawRemindDialog dialog, IEmbeddedMaterial material) {
        this.dialog = dialog;
        this.material = material;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the ad action, so it is already true when the host activity
        // resumes.
        dialog.mZgActing = true;
        ZgAdHolder.getInstance().action(dialog.llBtn);
        Map<String, Object> ext = new HashMap<>();
        ext.put(string(""), string(""));
        if (material != null) {
            ext.put(string(""), material.getMediaType());
            ext.put(string(""), material.getDescription());
        }
        CoinsStatRecorder.recordEvent(string(""), string(""), ext);
    }
}
