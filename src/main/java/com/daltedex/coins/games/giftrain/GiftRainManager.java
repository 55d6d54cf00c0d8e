/*
 * Keeps one shared countdown to the next red envelope rain. updateTimer replaces any running timer
 * and ticks about once a second, storing the time left in mLeftTime and telling every listener.
 * When the countdown runs out, or when clearTime's server request succeeds, the time becomes 0 and
 * listeners get onFinish. isGiftRainEnable only reads mLeftTime, so the rain counts as available
 * whenever no wait is set.
 */
package com.daltedex.coins.games.giftrain;

import android.content.Context;
import android.os.CountDownTimer;

import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The wait until the next red envelope rain: a countdown its listeners follow; the rain can start when no
 * wait is left. The wait can be cleared (the accelerate task, taken from the server).
 */
public class GiftRainManager {
    private static final GiftRainManager INSTANCE = new GiftRainManager();
    /**
     * The task key sent to the server when clearing the wait.
     */
    static final String TASK_ACCELERATE = "grab_coins_accelerate";

    public interface IRedRainStateChange {
        void onTimeChange(long time);

        void onFinish();
    }

    /**
     * Copy-on-write, so a listener can add or remove listeners during a notification without
     * breaking the loop in progress.
     */
    private final List<IRedRainStateChange> mListeners = new CopyOnWriteArrayList<>();
    /**
     * The running countdown, or null when none runs; updateTimer and resetTimer replace or clear
     * it.
     */
    private CountDownTimer mTimer;
    /**
     * Milliseconds left. Ticks lower it, and reset or finish sets it to 0, which means no wait.
     */
    private long mLeftTime = 0L;

    private GiftRainManager() {
    }

    public static GiftRainManager getInstance() {
        return INSTANCE;
    }

    public void addStateListener(IRedRainStateChange listener) {
        // Null and duplicate listeners are skipped, so each listener hears every event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeStateListener(IRedRainStateChange listener) {
        mListeners.remove(listener);
    }

    public boolean isGiftRainEnable() {
        // Also true after updateTimer is given 0 or less, since no wait is then set.
        return mLeftTime <= 0;
    }

    /** Counts down the given wait (ms) to the next rain. */
    public void updateTimer(long leftTime) {
        // Any running timer is cancelled first, so two timers never write mLeftTime at once. This
        // also sets mLeftTime to 0.
        resetTimer();
        if (leftTime <= 0) {
            // A non-positive wait leaves no timer and mLeftTime at 0. Listeners get no onFinish in
            // this case.
            return;
        }
        mLeftTime = leftTime;
        // The interval is 1000 ms. For example, a 65000 ms wait gives about one onTick per second
        // with the milliseconds left, then onFinish.
        mTimer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mLeftTime = millisUntilFinished;
                for (IRedRainStateChange listener : mListeners) {
                    listener.onTimeChange(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mLeftTime = 0;
                for (IRedRainStateChange listener : mListeners) {
                    listener.onFinish();
                }
            }
        };
        // Nothing ticks until start(), which is why mLeftTime is set to the full wait beforehand.
        mTimer.start();
    }

    public void resetTimer() {
        if (mTimer != null) {
            // Cancelling stops later ticks and the timer's own onFinish from reaching the
            // listeners.
            mTimer.cancel();
            mTimer = null;
        }
        mLeftTime = 0;
    }

    /** Clears the wait through the accelerate task; told when the server has taken it. */
    public void clearTime(Context context, DataRequstHelper.IRequsetCallback callback) {
        // Only the server's answer clears the wait; nothing changes before it arrives.
        DataRequstHelper.finishTask(new FinishTaskReqBean(0, TASK_ACCELERATE), new DataRequstHelper.IResponse<FinishTaskResBean>() {
            @Override
            public void onSuccess(FinishTaskResBean response) {
                // On success the countdown stops and every listener gets onFinish, as if the wait
                // had run out, and only then is the caller told.
                resetTimer();
                for (IRedRainStateChange listener : mListeners) {
                    listener.onFinish();
                }
                // The callback may be null, in which case only the listeners are told.
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFail(int errorType, int errorCode) {
                // On failure the countdown keeps running and the callback is never called; only a
                // toast shows.
                ToastUtil.showMessage(context, context.getString(R.string.coins_network_error));
            }
        });
    }
}
