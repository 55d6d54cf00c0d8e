/*
 * Only doReward is overridden; the fragment serves just as the context for starting the page.
 */
package com.game.baseutil.withdraw.view;

import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity;

/**
 * The unlock video was watched: the hundred envelope page opens.
 */
class VideoLoadCallback extends IAdStateChange {
    final WithdrawFragmentV2 fragment;

    VideoLoadCallback(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doReward() {
        // getContext is null once the fragment is detached, and then no page is started.
        if (fragment.getContext() != null) {
            HundredEnveplopActivity.startAfterIncentive(fragment.getContext());
        }
    }
}
