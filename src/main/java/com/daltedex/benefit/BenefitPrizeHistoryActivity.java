/*
 * Screen listing the prizes the user got from the benefit center. It asks BenefitDataHelper for
 * the history once, in onCreate. On success it hides the empty text and adds one inflated TextView
 * per prize to the list. The answer comes back on the main thread, so the views are touched there.
 */
package com.daltedex.benefit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.benefit.model.BenefitDataHelper;
import com.daltedex.benefit.model.bean.BenefitHistoryInfo;
import com.daltedex.benefit.model.bean.BenefitHistoryResBean;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.lottery.R;

/**
 * The prizes the user got from the benefit center.
 */
public class BenefitPrizeHistoryActivity extends BaseAppCompatActivity {

    /**
     * Starts the screen from any context; it takes no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BenefitPrizeHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit_prize_history);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        LinearLayout list = findViewById(R.id.benefit_history_list);
        TextView empty = findViewById(R.id.tv_empty);
        BenefitDataHelper.queryBenefitHistory(new BenefitDataHelper.IResponse<BenefitHistoryResBean>() {
            @Override
            public void onSuccess(BenefitHistoryResBean response) {
                // An empty or missing list leaves the empty text showing.
                if (response.getHistory_list() == null || response.getHistory_list().isEmpty()) {
                    return;
                }
                empty.setVisibility(android.view.View.GONE);
                for (BenefitHistoryInfo info : response.getHistory_list()) {
                    // Inflated against the list without attaching, so the row gets the list's
                    // layout params and is then added once, by addView.
                    TextView item = (TextView) LayoutInflater.from(BenefitPrizeHistoryActivity.this)
                            .inflate(R.layout.item_benefit_history, list, false);
                    item.setText(info.title);
                    list.addView(item);
                }
            }

            // A failed request changes nothing, so the empty text stays shown.
            @Override
            public void onFail(int errorType, int errorCode) {
            }
        });
    }
}
