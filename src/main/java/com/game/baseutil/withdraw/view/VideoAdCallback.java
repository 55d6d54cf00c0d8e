package com.game.baseutil.withdraw.view;

import com.daltedex.base.ad.videoad.VideoRequestCallback;

/**
 * Events of the unlock video on the withdraw page; the reward itself is handled by
 * VideoLoadCallback.
 */
class VideoAdCallback extends VideoRequestCallback {
    final WithdrawFragmentV2 fragment;

    VideoAdCallback(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReward() {
        super.onReward();
    }
}
