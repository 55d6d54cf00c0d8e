package com.game.baseutil.withdraw.view;

import android.view.View;

import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * The unlock button of the envelope layout: remembers the visit (the label changes next time) and
 * plays the unlock video.
 */
class UnlockWithdrawClickListener implements View.OnClickListener {
    final WithdrawFragmentV2 fragment;

    UnlockWithdrawClickListener(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        PrefUtil.setKey("VISIT_UNCLOCK_100", true);
        fragment.getVideo();
    }
}
