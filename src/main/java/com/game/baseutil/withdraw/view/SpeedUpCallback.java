/*
 * Acts on the speed-up dialog's choice through the fragment's own state: it calls doWithdraw or
 * stores a new remind dialog in remindDialog.
 */
package com.game.baseutil.withdraw.view;

import com.daltedex.base.dialog.WithdrawRemindDialog;
import com.daltedex.base.dialog.WithdrawSpeedUpDialog;

/**
 * The speed-up dialog's answer: withdraw now, or wait out the countdown, which presses withdraw
 * again when it ends.
 */
class SpeedUpCallback implements WithdrawSpeedUpDialog.OnDialogClickListener {
    final WithdrawFragmentV2 fragment;

    SpeedUpCallback(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void goWithdraw() {
        fragment.doWithdraw();
    }

    @Override
    public void showCountdown() {
        // The countdown length is the status model's left_seconds, so statusModel must be set
        // before this runs.
        WithdrawRemindDialog dialog = new WithdrawRemindDialog(fragment.getActivity(),
                fragment.statusModel.left_seconds, fragment.buildTrackParams());
        fragment.remindDialog = dialog;
        dialog.setCountListener(() -> {
            dialog.dismiss();
            if (fragment.withdrawButton != null) {
                // performClick runs the button's own listener, so every check of a normal tap
                // applies again; when the view is gone the button is null and nothing happens.
                fragment.withdrawButton.performClick();
            }
        });
        dialog.show();
    }
}
