/*
 * Draws the extra-award milestone track: a horizontal progress bar with up to five
 * ExtraAwardItemView slots, found once in initView. updateView binds each reward record to a slot
 * and counts the thresholds the lottery count has reached. It then posts a layout-time step that
 * sets the bar's max to its measured pixel width and its progress to a pixel position between slot
 * centers. Tapping a slot goes to award, which shows a toast or, for a claimable reward, a result
 * dialog whose show and dismiss are reported to the optional listener.
 */
package com.daltedex.coins.games.wheel.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.daltedex.coins.games.wheel.WheelResultDialog;
import com.daltedex.coins.model.bean.WheelInfo;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.List;

public class ExtraAwardView_v2 extends LinearLayout  {
    private int lotteryTimes;
    private int progress = 0;
    private int max = 100;
    private ProgressBar mProgressBar;
    /**
     * Slot ids in order. updateView indexes this array by list position, so list entries map
     * one-to-one onto these slots.
     */
    private int[] extraAwardItemViewRes = {R.id.extraAwardItem1, R.id.extraAwardItem2, R.id.extraAwardItem3, R.id.extraAwardItem4, R.id.extraAwardItem5};
    /**
     * Band boundaries for getRangeNum. Six values give five half-open bands: [0,3), [3,5), [5,10),
     * [10,15), [15,30).
     */
    private int[] range = {0, 3, 5, 10, 15, 30};
    private ExtraAwardItemView[] extraAwardItemViews = new ExtraAwardItemView[extraAwardItemViewRes.length];
    /**
     * Re-entry flag for updateView, read and written inside that synchronized method.
     */
    private boolean isRun = false;
    /**
     * Optional; every call site null-checks it before use.
     */
    public OnExtraAwardListener mOnExtraAwardListener;

    public interface OnExtraAwardListener {
        void onAwardDialogDismiss();

        void onAwardDialogShow();
    }

    public ExtraAwardView_v2(Context context) {
        super(context);
        initView();
    }

    public ExtraAwardView_v2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExtraAwardView_v2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExtraAwardView_v2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void award(WheelInfo.OtherRewardInfo info) {
        switch (info.status) {
            case 0:
                // Remaining count is clamped at zero. With min_times 10 and lotteryTimes 7 it
                // gives 3; with lotteryTimes 12 it gives 0 instead of -2.
                int requiedDay = (info.min_times - lotteryTimes) > 0 ? (info.min_times - lotteryTimes) : 0;
                ToastUtil.showMessage(getContext(), PreferenceNames.decode("") + requiedDay + PreferenceNames.decode(""));
                break;
            case 1:
                // The dismiss callback is forwarded to the listener so the host learns when the
                // award dialog closes.
                WheelResultDialog dialog = new WheelResultDialog(getContext(), info, 4, null, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (null != mOnExtraAwardListener) {
                            mOnExtraAwardListener.onAwardDialogDismiss();
                        }
                    }
                },null);
                // The listener hears onAwardDialogShow before dialog.show() runs.
                if (null != mOnExtraAwardListener) {
                    mOnExtraAwardListener.onAwardDialogShow();
                }
                dialog.show();
                break;
            case 2:
                ToastUtil.showMessage(getContext(), PreferenceNames.decode(""));
                break;
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.view_progress_extra_award_v2, this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        for (int i = 0; i < extraAwardItemViews.length; i++) {
            extraAwardItemViews[i] = findViewById(extraAwardItemViewRes[i]);
        }
    }

    /**
     * Scans the bands for the one holding lotteryTimes. A value outside all of them, negative or
     * 30 and above, leaves first and second at 0. For example, 7 falls in [5,10) and returns 5 and
     * 10.
     */
    public Data getRangeNum() {
        Data data = new Data(0, 0);
        for (int i = 0; i < range.length - 1; i++) {
            if (lotteryTimes >= range[i] && lotteryTimes < range[i + 1]) {
                data.first = range[i];
                data.second = range[i + 1];
            }
        }
        return data;
    }

    private static class Data {
        public Data(int first, int second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Fraction of the way through the band. For 5 to 10 at position 7 this is (7-5)/5 = 0.4.
         * Anything outside the band gives 0, and so does the 0,0 band, so there is never a
         * division by zero there.
         */
        public double getPercent(int currentPosition) {
            return (currentPosition >= first && currentPosition < second) ? (currentPosition - first) * 1.0 / (second - first) : 0;
        }

        public int first;
        public int second;
    }

    /**
     * Stores lotteryTimes and counts reached thresholds into progress before posting, so the
     * posted block reads this call's values.
     */
    public synchronized void updateView(final List<WheelInfo.OtherRewardInfo> infoList, final int lotteryTimes) {
        if (isRun) {
            return;
        }
        isRun = true;
        // A null or empty list exits early, and the flag is reset so later calls still run.
        if (null == infoList || infoList.size() <= 0) {
            isRun = false;
            return;
        }
        progress = 0;
        this.lotteryTimes = lotteryTimes;
        //更新item
        for (int i = 0; i < infoList.size(); i++) {
            WheelInfo.OtherRewardInfo info = infoList.get(i);
            ExtraAwardItemView itemView = extraAwardItemViews[i];
            // Only slots with a matching record are made visible; slots beyond the list size keep
            // their previous state.
            itemView.setVisibility(VISIBLE);
            itemView.updateAwardDecor(info);
            // Each lambda captures this iteration's record, and the next refresh replaces the
            // listener.
            itemView.setOnClickListener(v -> award(info));
            if (lotteryTimes >= info.min_times) {
                itemView.Selected(true);
                progress++;
            } else {
                itemView.Selected(false);
            }
        }
        //更新进度条
        mProgressBar.post(() -> {
            max = mProgressBar.getMeasuredWidth();
            mProgressBar.setMax(max);
            int itemWidth = extraAwardItemViews[0].getMeasuredWidth();
            //进度条宽度减去一个图标的宽度(两端各半个图标)
            int progressMax = max - itemWidth;
            double spacing = (progressMax) * 1.0 / (infoList.size() - 1);
            Data data = getRangeNum();
            double percent = data.getPercent(lotteryTimes);
            double position = 0;
            // With no threshold reached, the fill covers only part of the first half slot.
            // Otherwise, take width 500, slot 60 and five items: progressMax is 440 and spacing
            // 110. With progress 2 and lotteryTimes 7 (percent 0.4), the position is 110 + 30 + 44
            // = 184.
            if (progress < 1) {
                position = percent * itemWidth / 2;
            } else {
                //从当前已达成图标的中心按比例向下一个图标推进
                position = (progress - 1) * spacing + (itemWidth/2f) + percent * spacing;
            }
            // When every threshold is reached the bar is filled to max instead of stopping at the
            // last slot's center.
            mProgressBar.setProgress(progress == infoList.size() ? max : (int) position);
        });
        isRun = false;
    }


}
