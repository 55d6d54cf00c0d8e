/*
 * Shows a wheel award in one of two modes, chosen in onCreate by whether a draw result is present.
 * showDialog builds draw mode: it shows the drawn coins and its button only closes. The public
 * constructor builds reward mode: it shows the reward's title and subtitle, and its button
 * finishes the reward's coin task. When that task answers with data, the success listener is told
 * and the dialog closes. The dismiss listener is set in the constructor, so it hears every close
 * in both modes.
 */
package com.daltedex.coins.games.wheel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.dialer.base.ContextUtil;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.model.bean.WheelDrawResult;
import com.daltedex.coins.model.bean.WheelInfo;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.coins.tasks.ICoinTaskManager;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.dialer.base.ui.BaseDialog;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;

/**
 * The award of the lucky wheel: either the coins of a draw ({@link #showDialog}) or an extra award for a number of
 * draws, which the button takes by finishing its task and then tells the {@link OnSuccessListener}.
 */
public class WheelResultDialog extends BaseDialog {
    private final Context mContext;
    private final WheelDrawResult mDrawResult;
    private final WheelInfo.OtherRewardInfo mRewardInfo;
    private final int mType;
    private final EmbededAdPresenter mAdPresenter;
    private final OnSuccessListener mSuccessListener;

    /**
     * Reward mode; rewardInfo must be non-null, since onCreate and takeReward read its fields
     * directly.
     */
    public WheelResultDialog(Context context, WheelInfo.OtherRewardInfo rewardInfo, int type, EmbededAdPresenter adPresenter,
                             DialogInterface.OnDismissListener dismissListener, OnSuccessListener successListener) {
        // Passing a null draw result is what selects reward mode in onCreate.
        this(context, null, rewardInfo, type, adPresenter, dismissListener, successListener);
    }

    private WheelResultDialog(Context context, WheelDrawResult drawResult, WheelInfo.OtherRewardInfo rewardInfo, int type,
                              EmbededAdPresenter adPresenter, DialogInterface.OnDismissListener dismissListener,
                              OnSuccessListener successListener) {
        super(context);
        mContext = context;
        mDrawResult = drawResult;
        mRewardInfo = rewardInfo;
        mType = type;
        mAdPresenter = adPresenter;
        mSuccessListener = successListener;
        setOnDismissListener(dismissListener);
    }

    public static void showDialog(Activity activity, WheelDrawResult drawResult, EmbededAdPresenter adPresenter,
                                  DialogInterface.OnDismissListener dismissListener) {
        // A null result is rejected here, because it would push onCreate into reward mode with a
        // null rewardInfo.
        if (drawResult == null || !ContextUtil.activityIsAlive(activity)) {
            return;
        }
        // Draw mode has no reward, type 0 and no success listener; its button only dismisses.
        new WheelResultDialog(activity, drawResult, null, 0, adPresenter, dismissListener, null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_result);
        TextView titleTv = findViewById(R.id.wheel_result_title);
        TextView coinsTv = findViewById(R.id.wheel_result_coins);
        TextView confirmTv = findViewById(R.id.wheel_result_confirm);
        findViewById(R.id.wheel_result_close).setOnClickListener(v -> dismiss());
        // The mode is decided once, by whether a draw result was given.
        if (mDrawResult != null) {
            titleTv.setText(R.string.wheel_result_title);
            // The draw's coin count fills the coins format string, e.g. 50 gives that string with
            // 50 in it.
            coinsTv.setText(mContext.getString(R.string.wheel_result_coins, mDrawResult.getCoin_num()));
            confirmTv.setText(R.string.wheel_result_confirm);
            confirmTv.setOnClickListener(v -> dismiss());
        } else {
            titleTv.setText(mRewardInfo.title);
            // The reward's subtitle is shown through the same coins format used for a draw's coin
            // count.
            coinsTv.setText(mContext.getString(R.string.wheel_result_coins, mRewardInfo.sub_title));
            confirmTv.setText(R.string.wheel_result_take);
            // The button is passed in so takeReward can disable it while the request runs.
            confirmTv.setOnClickListener(v -> takeReward(confirmTv));
        }
    }

    private void takeReward(TextView confirmTv) {
        // finishTask needs an Activity. With any other context the tap does nothing, and the
        // button stays enabled.
        if (!(mContext instanceof Activity)) {
            return;
        }
        // Disabled until the task answers, so repeated taps cannot send another finish request for
        // the same task meanwhile.
        confirmTv.setEnabled(false);
        CoinTaskManager.getInstance().finishTask(mRewardInfo.task_id, 0, (Activity) mContext, new ICoinTaskManager.ITaskFinishState() {
            @Override
            public void taskFinished(FinishTaskResBean data) {
                // Re-enabled on every answer, so the user can tap again after a failure.
                confirmTv.setEnabled(true);
                // A null answer counts as failure: a toast is shown and the dialog stays open for
                // another try.
                if (data == null) {
                    ToastUtil.showMessage(mContext, mContext.getString(R.string.wheel_result_take_failed));
                    return;
                }
                if (mSuccessListener != null) {
                    // Called before dismiss, so the success listener runs ahead of the dismiss
                    // listener.
                    mSuccessListener.onSuccess();
                }
                dismiss();
            }

            @Override
            public void error(String msg) {
                // On error the dialog also stays open with the button usable again.
                confirmTv.setEnabled(true);
                ToastUtil.showMessage(mContext, mContext.getString(R.string.wheel_result_take_failed));
            }
        });
    }
}
