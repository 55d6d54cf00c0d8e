/*
 * Shows six red-packet slots, lets the user open one by watching a rewarded video, and reports the
 * opened slot as a finished newcomer task. bind expands the task list by bubble count into
 * mTargetList, enables slots and starts a swing animation on one random enabled slot. A tap goes
 * through ItemClickListener to showVideoAd. On reward, ItemRewardCallback calls requestPieces with
 * the slot's tag, and PieceTaskFinishState later calls saveIndex, clears isLoading and shows
 * doubleRewardSuccessDialog. isLoading blocks a second request while one is in flight.
 */
package com.daltedex.coins.tasks.newer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.coins.common.DoubleRewardSuccessDialog;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinsNewRedPkgView extends FrameLayout {
    private VideoAdAdapter mVideoAdAdapter;
    /**
     * Maps slot index 0 to 5 to its image view; it is filled once in render, and bind and
     * animateView look slots up here.
     */
    private Map<Integer, View> mViewMap;
    /**
     * Holds one entry per bubble, so a list position equals a slot index; it is null until bind
     * runs, and requestPieces ignores taps until then.
     */
    private List<CoinsUserInfo.SubTaskItemInfo> mTargetList;
    /**
     * Set by requestPieces and cleared by either PieceTaskFinishState callback; ItemRewardCallback
     * skips rewards while it is true.
     */
    boolean isLoading = false;

    public static final String KEY_NEW_TIME_LIMIT_OVER_TOAST_SHOW = PreferenceNames.decode("");

    DoubleRewardSuccessDialog doubleRewardSuccessDialog;

    public CoinsNewRedPkgView(Context context) {
        super(context);
        render(context);
    }

    public CoinsNewRedPkgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        render(context);
    }

    public CoinsNewRedPkgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        render(context);
    }

    /**
     * Swings the view between -15 and +15 degrees about its centre: CycleInterpolator(3) maps
     * progress to a sine, giving three swings every 2000 ms, repeated without end.
     */
    private void animateView(View view) {
        if (view != null) {
            Animation animation = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new CycleInterpolator(3));
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(2000);
            view.startAnimation(animation);
        }
    }

    /**
     * A slot is offered only when it equals neither stored index; a missing preference reads as
     * -1, which matches no slot 0..5, so before any opening every slot passes.
     */
    private boolean enableShow(int index) {
        return index != PrefUtil.getKeyInt(PreferenceNames.decode(""), -1) && index != PrefUtil.getKeyInt(PreferenceNames.decode(""), -1);
    }

    private void render(Context context) {
        // Lets the swinging items draw past their own bounds instead of being cut off.
        setClipChildren(false);
        inflate(context, R.layout.layout_coins_newbee_redpkg, this);
        // One listener serves all six items; the tag set on each view is how the reward callback
        // later knows which slot was tapped.
        ItemClickListener listener = new ItemClickListener(this);
        mViewMap = new HashMap<>();
        View item = findViewById(R.id.img_item0);
        item.setOnClickListener(listener);
        item.setTag(0);
        mViewMap.put(0, item);
        item = findViewById(R.id.img_item1);
        item.setOnClickListener(listener);
        item.setTag(1);
        mViewMap.put(1, item);
        item = findViewById(R.id.img_item2);
        item.setOnClickListener(listener);
        item.setTag(2);
        mViewMap.put(2, item);
        item = findViewById(R.id.img_item3);
        item.setOnClickListener(listener);
        item.setTag(3);
        mViewMap.put(3, item);
        item = findViewById(R.id.img_item4);
        item.setOnClickListener(listener);
        item.setTag(4);
        mViewMap.put(4, item);
        item = findViewById(R.id.img_item5);
        item.setOnClickListener(listener);
        item.setTag(5);
        mViewMap.put(5, item);
    }

    final void requestPieces(int index) {
        // With an out-of-range index or before bind, nothing is requested and isLoading stays
        // false.
        if (mTargetList == null || mTargetList.size() <= index) {
            return;
        }
        isLoading = true;
        CoinsUserInfo.SubTaskItemInfo info = mTargetList.get(index);
        // The context is cast to Activity, so this view must be created from an Activity context.
        CoinTaskManager.getInstance().finishNewerTask(info.getSub_task_id(), (Activity) getContext(), new PieceTaskFinishState(this, index));
    }

    // Remembers the last two opened items so they are not offered again.
    final void saveIndex(int index) {
        if (!PrefUtil.containsKey(PreferenceNames.decode(""))) {
            PrefUtil.setKey(PreferenceNames.decode(""), index);
        } else if (!PrefUtil.containsKey(PreferenceNames.decode(""))) {
            PrefUtil.setKey(PreferenceNames.decode(""), index);
        } else {
            PrefUtil.setKey(PreferenceNames.decode(""), PrefUtil.getKeyInt(PreferenceNames.decode(""), 0));
            PrefUtil.setKey(PreferenceNames.decode(""), index);
        }
    }

    @SuppressLint("ResourceType")
    public void bind(List<CoinsUserInfo.SubTaskItemInfo> infoList) {
        // infoList must not be null. Each item is cloned once per bubble; e.g. bubble counts 2 and
        // 1 give three entries mapped to slots 0, 1 and 2.
        mTargetList = new ArrayList<>();
        for (CoinsUserInfo.SubTaskItemInfo info : infoList) {
            for(int i = 0; i < info.getBubble_count(); i++) {
                mTargetList.add(info.clone());
            }
        }
        int realSize = mTargetList.size();
        final int MAX_COUNT = 6;
        List<Integer> enableShow = new ArrayList<>();
        for(int i = 0; i < MAX_COUNT; i++) {
            if (i < realSize) {
                // With four or more entries, slots matching a stored index are disabled; with
                // fewer, every filled slot stays enabled. E.g. with five entries, slots 0..4 are
                // checked and slot 5 is disabled; entries past six get no slot.
                if (realSize >= 4) {
                    final boolean enableSds = enableShow(i);
                    mViewMap.get(i).setEnabled(enableSds);
                    if (enableSds) {
                        enableShow.add(i);
                    }
                } else {
                    mViewMap.get(i).setEnabled(true);
                    enableShow.add(i);
                }
            } else {
                mViewMap.get(i).setEnabled(false);
            }
        }
        if (enableShow.size() > 0) {
            // Picks one enabled slot uniformly to animate; nothing animates when no slot is
            // enabled.
            int rdm = (int)(Math.random() * enableShow.size());
            if (rdm == enableShow.size()) {
                rdm--;
            }
            rdm = enableShow.get(rdm);
            if (mViewMap != null && mViewMap.size() > rdm) {
                animateView(mViewMap.get(rdm));
            }
        }
    }

    public void setVideoAdAdapter(VideoAdAdapter videoAdAdapter) {
        mVideoAdAdapter = videoAdAdapter;
    }

    public void showVideoAd(final IAdStateChange callback) {
        // Without an adapter set, a tap does nothing and no reward follows.
        if (mVideoAdAdapter != null) {
            mVideoAdAdapter.requestAd(callback);
        }
    }
}
