/*
 * Shows the signed-in account's withdrawal records in a list and uses one hint text view for the
 * loading, empty and failed states. onCreate builds the list around an adapter over the records
 * field and then calls load. load subscribes to the history request and delivers the result to the
 * main thread. There onLoaded replaces the records, or showFailed turns the hint into a retry
 * button. onDestroy cancels the subscription so a late reply cannot touch the views of a destroyed
 * activity.
 */
package com.game.baseutil.withdraw.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.game.baseutil.withdraw.MoneyFormatter;
import com.game.baseutil.withdraw.WithdrawConstants;
import com.game.baseutil.withdraw.WithdrawService;
import com.game.baseutil.withdraw.model.WithdrawHistoryResult;
import com.tool.matrix_magicring.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The user's past withdrawals with their state. An empty history says so; a failed load offers a
 * retry.
 */
public class WithdrawHistoryActivity extends BaseFragmentActivity {
    /**
     * statusText pairs these labels with WithdrawConstants.statusNames by position: the name at
     * index i is shown with the label at index i.
     */
    private static final String[] STATUS_TEXTS = {"提现中", "提现失败", "已驳回", "已到账"};

    /**
     * The adapter's backing list. Only onLoaded changes it, and that runs on the main thread
     * because of observeOn, so it never changes during a bind.
     */
    private final List<WithdrawHistoryResult.WithdrawRecord> records = new ArrayList<>();
    private RecyclerView.Adapter<RecordHolder> adapter;
    private TextView hintText;
    /**
     * The history request that is in flight. It is kept so that onDestroy can unsubscribe it.
     */
    private Subscription subscription;

    /**
     * A null context is ignored. A context that is not an Activity, such as the application
     * context, has no task to join, so the intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WithdrawHistoryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarWhite(this);
        setContentView(R.layout.withdraw_history_activity);
        ((TextView) findViewById(R.id.func_bar_title)).setText("提现记录");
        findViewById(R.id.func_bar_back).setOnClickListener(v -> finish());
        hintText = findViewById(R.id.history_hint_tv);
        // Setting a click listener makes the view clickable, so load turns that off again right
        // away. The hint only reacts to taps after showFailed.
        hintText.setOnClickListener(v -> load());
        RecyclerView recycler = findViewById(R.id.history_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecordHolder>() {
            @NonNull
            @Override
            public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecordHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.withdraw_history_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
                holder.bind(records.get(position));
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        };
        recycler.setAdapter(adapter);
        load();
    }

    /**
     * Shows the loading hint and requests the history with the current auth token. A reply goes to
     * onLoaded; any stream error is logged and shown as a failure.
     */
    private void load() {
        hintText.setText("加载中...");
        hintText.setClickable(false);
        hintText.setVisibility(View.VISIBLE);
        subscription = NetHandler.createService(WithdrawService.class)
                .earningTabWithdrawHistory(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, e -> {
                    TLog.i("withdraw", "earningTabWithdrawHistory onError: %s", e.getMessage());
                    showFailed();
                });
    }

    /**
     * A null reply, a resultCode other than 2000 or a null result counts as a failure. Otherwise a
     * null historyList counts as empty. For example, a reply with 3 records shows 3 rows and hides
     * the hint, while 0 records shows the empty text.
     */
    private void onLoaded(BaseResponse<WithdrawHistoryResult> response) {
        if (response == null || response.resultCode != 2000 || response.result == null) {
            showFailed();
            return;
        }
        records.clear();
        if (response.result.historyList != null) {
            records.addAll(response.result.historyList);
        }
        adapter.notifyDataSetChanged();
        if (records.isEmpty()) {
            hintText.setText("暂无提现记录");
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    private void showFailed() {
        hintText.setText("加载失败，点击重试");
        hintText.setClickable(true);
        hintText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Finds the status among WithdrawConstants.statusNames and returns the label at the same
     * index. A status that matches no name gives an empty string.
     */
    static String statusText(String status) {
        for (int i = 0; i < WithdrawConstants.statusNames.length; i++) {
            if (TextUtils.equals(WithdrawConstants.statusNames[i], status)) {
                return STATUS_TEXTS[i];
            }
        }
        return "";
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView amountText;
        final TextView timeText;
        final TextView statusText;

        RecordHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.history_amount_tv);
            timeText = itemView.findViewById(R.id.history_time_tv);
            statusText = itemView.findViewById(R.id.history_status_tv);
        }

        /**
         * Puts the amount, formatted by MoneyFormatter.formatYuan, into the withdrawal template
         * and shows the time as given. The status line is the label, plus a space and the remark
         * when the remark is non-empty. An unknown status with no remark leaves the status line
         * empty.
         */
        void bind(WithdrawHistoryResult.WithdrawRecord record) {
            amountText.setText(String.format("提现%s元", MoneyFormatter.formatYuan(record.amount)));
            timeText.setText(record.time);
            String status = statusText(record.status);
            statusText.setText(TextUtils.isEmpty(record.remark) ? status : status + " " + record.remark);
        }
    }
}
