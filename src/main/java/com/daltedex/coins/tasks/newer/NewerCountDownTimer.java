/*
 * Keeps one shared countdown to when the newcomer gift rain opens, fed by the user center info
 * that CoinsPresenter fetches. updateState asks the presenter, and its callback either converts
 * activity_countdown seconds to milliseconds for updateTimer or, at zero, enables the rain at
 * once. A running Android CountDownTimer reports each one-second tick to every registered
 * IRedRainStateChange. On finish it sets mGiftRainEnable, clears the timer and calls onFinish on
 * each listener.
 */
package com.daltedex.coins.tasks.newer;

import android.os.CountDownTimer;

import com.daltedex.coins.common.CoinEffectiveManager;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.presenter.CoinsPresenter;
import com.daltedex.dialer.base.account.AccountUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewerCountDownTimer {
    private static NewerCountDownTimer sInstance;
    private CountDownTimer mTimer;
    /**
     * Zero means no countdown is running; updateTimer starts a timer only from zero.
     */
    private long mCurMillisLeft = 0;
    /**
     * Listeners stay referenced by the singleton until removeStateListener is called.
     */
    private List<IRedRainStateChange> mStateCallbacks = new ArrayList<>();
    private boolean mGiftRainEnable;
    public interface IRedRainStateChange{
        void onTimeChange(long time);
        void onFinish();
    }
    public static NewerCountDownTimer getInstance() {
        // Created lazily on the first call, which also triggers the first fetch when the user is
        // logged in.
        if (sInstance == null) {
            sInstance = new NewerCountDownTimer();
        }
        return sInstance;
    }

    private NewerCountDownTimer() {
        // mPresenter comes from a field initializer, so it exists before this body calls
        // updateState.
        if (AccountUtil.isLogged() && CoinEffectiveManager.isCoinSystemActivate()) {
            updateState();
        }
    }

    private void onFinish() {
        for (IRedRainStateChange callback : mStateCallbacks) {
            callback.onFinish();
        }
    }

    private void onTimeChange(long time) {
        for (IRedRainStateChange callback : mStateCallbacks) {
            callback.onTimeChange(time);
        }
    }

    public void addStateListener(IRedRainStateChange listener) {
        mStateCallbacks.add(listener);
    }

    public boolean isGiftRainEnable() {
        return mGiftRainEnable;
    }

    public void removeStateListener(IRedRainStateChange listener) {
        mStateCallbacks.remove(listener);
    }

    public void resetTimer() {
        // Clearing to zero is what lets the next updateTimer start a fresh countdown.
        mCurMillisLeft = 0;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void updateState() {
        mPresenter.getUserCenterInfo();
    }

    public void updateTimer(long millisLeft) {
        if (millisLeft > 0) {
            mGiftRainEnable = false;
            // A countdown already running is kept, and a later positive value neither restarts nor
            // shortens it; e.g. 90000 followed by 60000 keeps the first timer.
            if (mCurMillisLeft == 0) {
                mCurMillisLeft = millisLeft;
                mTimer = new CountDownTimer(millisLeft, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Keeps mCurMillisLeft non-zero while the timer runs, so updateTimer does
                        // not start a second one.
                        mCurMillisLeft = millisUntilFinished;
                        onTimeChange(mCurMillisLeft);
                    }

                    @Override
                    public void onFinish() {
                        mGiftRainEnable = true;
                        resetTimer();
                        NewerCountDownTimer.this.onFinish();
                    }
                };
                mTimer.start();
            }
        } else {
            // With zero or a negative value, the rain opens immediately and listeners are told
            // once.
            mGiftRainEnable = true;
            onFinish();
            resetTimer();
        }
    }

    CoinsPresenter mPresenter = new CoinsPresenter(new CoinsPresenter.ICoinsAssist() {
        @Override
        public void onConfigChanges() {
        }

        @Override
        public void onGetUserCenterInfo(@NotNull CoinsUserInfo coinsUserInfo) {
            if (coinsUserInfo == null || coinsUserInfo.getNewer_task_info() == null) {
                return;
            }
            long activityCountDown = coinsUserInfo.getNewer_task_info().getActivity_countdown();
            if (activityCountDown > 0) {
                mGiftRainEnable = false;
                // Converts seconds to milliseconds: a countdown of 90 starts a 90000 ms timer.
                updateTimer(activityCountDown * 1000);
            } else {
                mGiftRainEnable = true;
                NewerCountDownTimer.this.onFinish();
            }
        }

        @Override
        public void onGetUserCenterInfoFailed(int errCode, int message) {
        }
    });
}
