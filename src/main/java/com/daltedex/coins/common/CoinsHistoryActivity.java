/*
 * Shows the total coins passed in by the launching intent, then asks the server once for the coin
 * history. The answer lands on the main thread. An answer with entries becomes one text line per
 * entry in the list. A missing or failed answer leaves the state line with the empty or
 * network-error text. The request's subscription is kept so that onDestroy can cancel it.
 */
package com.daltedex.coins.common;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.coins.model.CoinsService;
import com.daltedex.coins.model.bean.HistoryItemModel;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The user's coins and the history of coins got and spent, from the server; without an answer it says so.
 */
public class CoinsHistoryActivity extends BaseAppCompatActivity {
    /**
     * Kept only so that onDestroy can unsubscribe and stop results reaching views of a destroyed
     * activity.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_history);
        // The total comes from the intent extra and is 0 when that extra is absent. The history
        // request does not change it.
        long totalCoins = getIntent().getLongExtra(PreferenceNames.decode(""), 0L);
        ((TextView) findViewById(R.id.tv_total_coins)).setText(String.valueOf(totalCoins));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView state = findViewById(R.id.tv_history_state);
        LinearLayout list = findViewById(R.id.ll_history_list);
        // A single request carrying the account's auth token and version V1. Results are observed
        // on the main thread because both callbacks change views.
        mSubscription = NetHandler.createService(CoinsService.class)
                .queryCoinsHistory(AccountUtil.getAuthToken(), CoinsService.VERSION_V1)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any of these counts as empty: no response, a non-zero result code, no
                    // result, or a null or empty list. For example, resultCode 0 with an empty
                    // list still shows the empty text.
                    if (response == null || response.resultCode != 0 || response.result == null
                            || response.result.coin_history_list == null || response.result.coin_history_list.isEmpty()) {
                        state.setText(R.string.coins_history_empty);
                        return;
                    }
                    // The state line is hidden only when at least one entry will be shown.
                    state.setVisibility(android.view.View.GONE);
                    // Each entry becomes its own TextView built from time, title and coin_num
                    // through the format string, appended in the order the server sent them.
                    for (HistoryItemModel item : response.result.coin_history_list) {
                        TextView line = new TextView(this);
                        line.setText(getString(R.string.coins_history_item, item.time, item.title, item.coin_num));
                        list.addView(line);
                    }
                }, throwable -> state.setText(R.string.coins_network_error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops any answer still on its way, so the callbacks never touch views
        // after destruction.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
