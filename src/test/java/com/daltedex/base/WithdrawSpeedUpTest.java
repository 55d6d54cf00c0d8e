/*
 * Checks the withdraw speed-up rules and the two result pages that use them. The speed-up manager
 * keeps a static count of speed-ups used, which is cleared before each case. A withdraw can be
 * sped up only while its first amount waits with seconds left and fewer than three speed-ups are
 * used. The v3 result page is driven by writing its private countdown fields, clicking its button
 * and calling its private tick. Its status request is answered through the page's subscription
 * set. The v2 page is left with no server and must send its failed status request again.
 */
package com.daltedex.base;

import static com.game.baseutil.withdraw.WithdrawTestSupport.ok;
import static com.game.baseutil.withdraw.WithdrawTestSupport.statusModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.daltedex.coins.CoinsTestSupport;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.lottery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

import rx.Subscription;
import rx.observers.SafeSubscriber;
import rx.subscriptions.CompositeSubscription;

/** Withdraw speed-up: when a withdraw may be sped up, and the result page's states and countdown. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawSpeedUpTest {

    @Before
    public void freshCount() {
        // The speed-up count is static, so without this reset the three speed-ups recorded in one
        // case would block the next.
        WithdrawSpeedUpManager.clearSpeedUpTimes();
    }

    /**
     * Builds a status with only what canSpeedUp reads here: the seconds left and a single amount
     * carrying the given index.
     */
    private static WithdrawStatusModel waiting(int index, int virtualLeft) {
        WithdrawStatusModel model = new WithdrawStatusModel();
        model.virtual_left_seconds = virtualLeft;
        model.exchangeCashAmounts = new ArrayList<>();
        WithDrawItemStatus first = new WithDrawItemStatus();
        first.index = index;
        model.exchangeCashAmounts.add(first);
        return model;
    }

    @Test
    public void onlyTheFirstAmountStillWaitingCanBeSpedUpThreeTimes() {
        // Each case changes one thing against the passing one: a second amount, zero seconds left,
        // an empty model and null. All of them are refused.
        assertTrue(WithdrawSpeedUpManager.canSpeedUp(waiting(1, 60)));
        assertFalse(WithdrawSpeedUpManager.canSpeedUp(waiting(2, 60)));
        assertFalse(WithdrawSpeedUpManager.canSpeedUp(waiting(1, 0)));
        assertFalse(WithdrawSpeedUpManager.canSpeedUp(new WithdrawStatusModel()));
        assertFalse(WithdrawSpeedUpManager.canSpeedUp(null));
        for (int i = 0; i < 3; i++) {
            WithdrawSpeedUpManager.recordSpeedUpTimes();
        }
        assertEquals(3, WithdrawSpeedUpManager.getSpeedUpTimes());
        assertFalse(WithdrawSpeedUpManager.canSpeedUp(waiting(1, 60)));
    }

    /**
     * getDeclaredField only finds fields declared on the object's own class, so the field name
     * must belong to that exact class and not to a parent.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void resultPageSpeedsUpWithAVideoAndTurnsWithdrawableWhenTheWaitEnds() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WithdrawResultForFragment_v3 page = (WithdrawResultForFragment_v3) WithdrawResultForFragment_v3.newInstance(20, true, WithdrawResultForFragment_v3.TYPE_ALIPAY);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // Still waiting, and speed-up time left: a video speeds up.
        set(page, "mCountDownInSec", 2L);
        set(page, "mCountDownInSecForSpeed", 60L);
        // With 60 speed-up seconds left and no speed-up used, the page reports status 1 and shows
        // the video icon.
        page.refreshStatus();
        assertEquals(1, page.mStatus);
        assertEquals(View.VISIBLE, host.findViewById(R.id.icon_ad_video).getVisibility());

        // No ad is there: the video's reward comes at once and counts a speed-up.
        host.findViewById(R.id.ll_btn).performClick();
        // The reward is posted to the main thread, so the count only reaches 1 after the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, WithdrawSpeedUpManager.getSpeedUpTimes());

        // Three speed-ups used: still waiting, no more videos.
        WithdrawSpeedUpManager.recordSpeedUpTimes();
        WithdrawSpeedUpManager.recordSpeedUpTimes();
        page.refreshStatus();
        assertEquals(3, page.mStatus);
        assertEquals(View.GONE, host.findViewById(R.id.icon_ad_video).getVisibility());

        // The last seconds of the wait run out: the page turns withdrawable.
        set(page, "mCountDownInSec", 1L);
        set(page, "mCountDownInSecForSpeed", 0L);
        // countdownForSpeed is private, so reflection runs one tick with the speed-up time at zero
        // and one second of wait left. That moves the page to status 4 and shows the time wrapper.
        Method tick = WithdrawResultForFragment_v3.class.getDeclaredMethod("countdownForSpeed");
        tick.setAccessible(true);
        tick.invoke(page);
        assertEquals(4, page.mStatus);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_time_wrapper).getVisibility());
    }

    /** The requests a result page holds in its subscriptions while they run. */
    @SuppressWarnings("unchecked")
    private static Set<Subscription> heldRequests(Class<?> pageClass, Object page) throws Exception {
        // Reads the page's CompositeSubscription and then the private set inside it. The returned
        // set is the live one, so later requests show up in it.
        Field calls = pageClass.getDeclaredField("mCompositeSubscription");
        calls.setAccessible(true);
        Field held = CompositeSubscription.class.getDeclaredField("subscriptions");
        held.setAccessible(true);
        return (Set<Subscription>) held.get(calls.get(page));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void resultPageLeavesLoadingWhenTheWithdrawNeedsNoWait() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WithdrawResultForFragment_v3 page = (WithdrawResultForFragment_v3) WithdrawResultForFragment_v3.newInstance(20, true, WithdrawResultForFragment_v3.TYPE_ALIPAY);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The status answer of the page's request: valid, no speed-up, no seconds left.
        Set<Subscription> requests = heldRequests(WithdrawResultForFragment_v3.class, page);
        ((SafeSubscriber<BaseResponse<WithdrawStatusModel>>) requests.iterator().next()).getActual().onNext(ok(statusModel(null)));

        // A status needing no wait ends loading: both loading views hide and the time wrapper
        // shows.
        assertEquals(View.GONE, host.findViewById(R.id.lottie_loading).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_loading_noti).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_time_wrapper).getVisibility());
    }

    @Test
    public void resultPageV2AsksAgainWhenTheStatusRequestFails() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        WithdrawResultForFragment_v2 page = WithdrawResultForFragment_v2.newInstance(20, true, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // no server answers here: the failed request is made again
        Set<Subscription> requests = heldRequests(WithdrawResultForFragment_v2.class, page);
        // Waits until a second subscription is held, which shows the failed request was sent
        // again.
        CoinsTestSupport.waitUntil(() -> requests.size() > 1);
        // The screen is taken through pause, stop and destroy once the resend is seen.
        screen.pause().stop().destroy();
    }
}
