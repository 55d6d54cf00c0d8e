/*
 * Turns a finished rewarded video into a task request for the tapped slot, reading the slot from
 * the view tag set in render; a reward that arrives while a request is in flight is dropped.
 */
package com.daltedex.coins.tasks.newer;

import android.view.View;

import com.daltedex.base.ad.IAdStateChange;

class ItemRewardCallback extends IAdStateChange {
    final ItemClickListener listener;
    final View view;

    ItemRewardCallback(ItemClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void doReward() {
        if (!listener.pkgView.isLoading) {
            listener.pkgView.requestPieces((Integer) view.getTag());
        }
    }
}
