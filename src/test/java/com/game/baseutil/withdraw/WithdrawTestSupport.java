package com.game.baseutil.withdraw;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daltedex.base.WithDrawItemStatus;
import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.coins.CoinsTestSupport;
import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the withdraw tests share: a signed-in user, made-up server answers, waiting for the network. */
public final class WithdrawTestSupport {
    private WithdrawTestSupport() {
    }

    public static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE)
                .edit().putString("auth_token", "test-token").commit();
    }

    /** Runs the main looper until the condition holds (server calls fail on their own thread first). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        CoinsTestSupport.waitUntil(condition);
    }

    /**
     * Lets the next tap through the fast-tap guard: its last tap may be from an earlier test, whose
     * clock ran ahead of this one's.
     */
    public static void nextTap() {
        try {
            Field last = ClickUtils.class.getDeclaredField("sLastClick");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }

    public static Fragment shownIn(FragmentActivity activity, int containerId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == containerId && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Four amounts 0.3, 25, 50, 100 yuan at 10000 coins a yuan, all open; 12.5 yuan and 60000 coins. */
    public static WithdrawStatusModel statusModel(String alipayName) {
        WithdrawStatusModel model = new WithdrawStatusModel();
        model.status = 1;
        model.cash = 1250;
        model.coins = 60000;
        model.exchange_rate = 10000;
        model.alipayName = alipayName;
        model.exchangeCashAmounts = new ArrayList<>();
        int[] amounts = {30, 2500, 5000, 10000};
        for (int amount : amounts) {
            WithDrawItemStatus item = new WithDrawItemStatus();
            item.amount = amount;
            item.coins_status = 1;
            item.order_status = 1;
            item.task_status = 1;
            item.times_status = 1;
            model.exchangeCashAmounts.add(item);
        }
        return model;
    }

    public static <T> BaseResponse<T> ok(T result) {
        BaseResponse<T> response = new BaseResponse<>();
        response.resultCode = 2000;
        response.result = result;
        return response;
    }
}
