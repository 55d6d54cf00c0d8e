/*
 * Dialog whose title states the score, what it changes into, and the number of prizes; confirm
 * only closes it.
 */
package com.daltedex.benefit.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.daltedex.base.dialog.CustomDialog;
import com.daltedex.benefit.model.bean.UserBenefitInfo;
import com.daltedex.lottery.R;

import java.util.List;

/**
 * Universal pieces to prize pieces: how many the user can change, at what rate, for which prizes.
 */
public class UniversalExchangeDialog extends CustomDialog {

    public UniversalExchangeDialog(Activity activity, List<UserBenefitInfo.PrizeInfo> prizes, int score, float rate) {
        // In the title, score times rate is cut to an int: a score of 25 at rate 0.3 gives 7. A
        // null prize list counts as 0.
        super(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_universal_exchange, null), 320);
        ((TextView) findViewById(R.id.tv_title)).setText(activity.getString(R.string.benefit_universal_exchange,
                score, (int) (score * rate), prizes == null ? 0 : prizes.size()));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
