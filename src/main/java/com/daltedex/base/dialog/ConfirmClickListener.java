/*
 * Handles the main button while progress is below target. When isNeedReward is set it records a
 * stat event with the dialog's map and requests the rewarded video through goVideoAd. Otherwise it
 * passes the click to the dialog's onClickListener, if one is set.
 */
package com.daltedex.base.dialog;

import android.view.View;

import com.daltedex.coins.common.CoinsStatRecorder;

import static com.tool.matrix_magicring.PreferenceNames.string;

class ConfirmClickListener implements View.OnClickListener {
    final WithdrawRemindDialog dialog;
    final boolean isNeedReward;

    ConfirmClickListener(WithdrawRemindDialog dialog, boolean isNeedReward) {
        this.dialog = dialog;
        this.isNeedReward = isNeedReward;
    }

    @Override
    public void onClick(View v) {
        if (isNeedReward) {
            CoinsStatRecorder.recordEvent(string(""), string(""), dialog.map);
            dialog.goVideoAd();
        } else {
            if (dialog.onClickListener != null) {
                dialog.onClickListener.onClick(v);
            }
        }
    }
}
