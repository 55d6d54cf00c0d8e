/*
 * Keeps all loaded rows in items and hands the adapter a fresh copy after each response. Only one
 * request runs at a time: load cancels any earlier subscription and sets loading. The scroll
 * listener asks for pageNum + 1 only while hasNext is true and nothing is loading. Attaching
 * starts the first load if no page has succeeded yet, and detaching cancels the request in flight.
 */
package com.game.baseutil.withdraw.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.coins.model.bean.PropertyDetailResult;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.ui.holder.ErrorObject;
import com.daltedex.dialer.base.ui.holder.NoDataObject;
import com.game.baseutil.withdraw.WithdrawService;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The coin history of the wallet page, page by page: the next page loads when the list is scrolled
 * to its end and the server said there is one. An empty history shows the no-data row, a failed
 * first page the error row.
 */
public class PropertyHistoryRecyclerView extends RecyclerView {
    private static final String PROPERTY_TYPE = "coins";

    private final PropertyHistoryAdapter adapter;
    private final List<Object> items = new ArrayList<>();
    private int pageNum;
    private boolean hasNext;
    private boolean loading;
    private Subscription subscription;

    public PropertyHistoryRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PropertyHistoryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new PropertyHistoryAdapter(context);
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list can scroll no further down; with
                // pageNum 2 and hasNext true, reaching the end requests page 3.
                if (hasNext && !loading && !recyclerView.canScrollVertically(1)) {
                    load(pageNum + 1);
                }
            }
        });
    }

    /** Loads the history again from its first page. */
    public void reload() {
        // Rows from earlier pages are dropped first, so page 1 is not appended to them.
        items.clear();
        load(1);
    }

    private void load(int page) {
        // After unsubscribing, a slower earlier response can no longer arrive and append its rows
        // after the new ones.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        loading = true;
        subscription = NetHandler.createService(WithdrawService.class)
                .fetchPropertyHistory(AccountUtil.getAuthToken(), PROPERTY_TYPE, page)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoaded(page, response), e -> {
                    TLog.i("withdraw", "fetchPropertyHistory onError: %s", e.getMessage());
                    onFailed(page);
                });
    }

    private void onLoaded(int page, BaseResponse<PropertyDetailResult> response) {
        loading = false;
        // A null response, a result code other than 2000 or a missing result all count as a
        // failure of that page.
        if (response == null || response.resultCode != 2000 || response.result == null) {
            onFailed(page);
            return;
        }
        // pageNum moves only on success, so the next scroll request always points at the page
        // after the last one that arrived.
        pageNum = page;
        hasNext = response.result.hasNext;
        if (response.result.historyList != null) {
            items.addAll(response.result.historyList);
        }
        // The copy keeps the no-data row out of items and leaves the list given to the adapter
        // untouched by later appends.
        List<Object> shown = new ArrayList<>(items);
        if (shown.isEmpty()) {
            shown.add(new NoDataObject());
        }
        adapter.setItems(shown);
    }

    private void onFailed(int page) {
        loading = false;
        hasNext = false;
        // A later page that fails keeps what is shown; a failed first page shows the error row.
        if (page == 1) {
            List<Object> shown = new ArrayList<>();
            shown.add(new ErrorObject());
            adapter.setItems(shown);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // pageNum stays 0 until a page succeeds, so a re-attach retries after a failed or
        // cancelled first load but leaves rows already shown alone.
        if (pageNum == 0 && !loading) {
            reload();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // The cancelled request will never call back, so clearing loading lets the next attach or
        // scroll start a request again.
        loading = false;
    }
}
