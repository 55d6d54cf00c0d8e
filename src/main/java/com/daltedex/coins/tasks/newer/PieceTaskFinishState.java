/*
 * Receives the result of finishing a slot's newcomer task. On success it saves the slot index so
 * bind can skip that slot, clears isLoading, records a statistics event and shows a
 * DoubleRewardSuccessDialog whose title highlights the coin count. On error it only clears
 * isLoading, so the slot stays offered.
 */
package com.daltedex.coins.tasks.newer;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.daltedex.base.ad.TuUtil;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.common.DoubleRewardSuccessDialog;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.tasks.ICoinTaskManager;
import com.tool.matrix_magicring.PreferenceNames;

class PieceTaskFinishState implements ICoinTaskManager.ITaskFinishState {
    final CoinsNewRedPkgView pkgView;
    final int index;
    PieceTaskFinishState(CoinsNewRedPkgView view, int index) {
        pkgView = view;
        this.index = index;
    }

    @Override
    public void taskFinished(FinishTaskResBean resBean) {
        pkgView.saveIndex(this.index);
        pkgView.isLoading = false;
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        String pre = PreferenceNames.decode("");
        String title = pre + PreferenceNames.decode("") + resBean.getCoin_num() + PreferenceNames.decode("");
        SpannableString spannableString = new SpannableString(title);
        // The coloured span starts two characters after the prefix and is as long as the coin
        // count's digits; e.g. a coin_num of 150 colours three characters.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(PreferenceNames.decode(""))), pre.length() + 2, pre.length() + 2 + String.valueOf(resBean.getCoin_num()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Stored on the view so DoubleRewardDismissListener can reach the dialog and dismiss it.
        pkgView.doubleRewardSuccessDialog = new DoubleRewardSuccessDialog(TuUtil.getTaskListDoubleFlowTu(pkgView.getContext()), spannableString, resBean.getTotal_coin_num(),
                "", null, pkgView.getContext(), new DoubleRewardDismissListener(this));
        pkgView.doubleRewardSuccessDialog.show();
    }

    @Override
    public void error(String message) {
        pkgView.isLoading = false;
    }
}
