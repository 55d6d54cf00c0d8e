package com.daltedex.benefit.task;

import android.content.Context;

import com.daltedex.coins.tasks.countdown.DailyCoinsDialog;

/**
 * The count-down's piece offer: watch a video for a prize piece. The coin offer's dialog, with its own callback name.
 */
public class BenefitDailyPiecesDialog extends DailyCoinsDialog {

    public interface Callback extends DailyCoinsDialog.Callback {
    }

    public BenefitDailyPiecesDialog(Context context) {
        super(context);
    }
}
