/*
 * Checks the benefit center as reached from the coins tab on the main screen. Its prize list is
 * shown two to a page with one indicator dot per page, and the selected dot follows the pager.
 * Leaving by back offers the lucky-wheel dialog only while no leave has been stored for today. The
 * first leave stores today's date and waits for the dialog to close before finishing. Apps opened
 * in a case are closed after it.
 */
package com.daltedex.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daltedex.base.utils.DateUtil;
import com.daltedex.benefit.model.bean.UserBenefitInfo;
import com.daltedex.coins.CoinsEntry;
import com.daltedex.coins.CoinsTestSupport;
import com.daltedex.coins.games.wheel.WheelEnterDialog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.MainActivity;
import com.daltedex.lottery.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The benefit center, opened from the coins tab: its prize pages, and the lucky-wheel invitation on leaving it the first time a day. */
@RunWith(RobolectricTestRunner.class)
public class BenefitActivityTest {

    /**
     * Each prize has only a title and a fixed 3 of 10 count, which is enough to fill a pager item.
     */
    private static UserBenefitInfo.PrizeInfo prize(String title) {
        UserBenefitInfo.PrizeInfo prize = new UserBenefitInfo.PrizeInfo();
        prize.title = title;
        prize.cur_count = 3;
        prize.total_count = 10;
        return prize;
    }

    @After
    public void closeTheApp() {
        CoinsTestSupport.closeApps();
    }

    @Test
    public void openedFromTheCoinsTabItsPrizesArePagedByTwoWithOneDotPerPage() throws Exception {
        CoinsEntry.syncTmpUserInfo(CoinsTestSupport.user());
        MainActivity main = CoinsTestSupport.startApp();
        // Waits until the back total reads 12345, so the coins tab has bound its user data before
        // the benefit entry is clicked.
        CoinsTestSupport.waitUntil(() -> "12345".equals(((TextView) main.findViewById(R.id.tv_back_total)).getText().toString()));
        main.findViewById(R.id.lottie_coins_benefit_entry).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BenefitActivity.class.getName(), open.getComponent().getClassName());
        BenefitActivity activity = Robolectric.buildActivity(BenefitActivity.class, open).setup().get();
        List<UserBenefitInfo.PrizeInfo> prizes = new ArrayList<>();
        for (String title : new String[]{"a", "b", "c"}) {
            prizes.add(prize(title));
        }
        // Three prizes at two per page need two pages: a, b on the first and c alone on the
        // second. Idling the looper lets the pager and dots be built.
        activity.bindMyAwardData(prizes);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup dots = activity.findViewById(R.id.tab_layout);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        // Moving the pager to page 1 must move the selected state from the first dot to the
        // second.
        pager.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
    }

    @Test
    public void backOffersTheWheelOnlyOnTheFirstLeaveOfTheDay() {
        BenefitActivity first = Robolectric.buildActivity(BenefitActivity.class).setup().get();
        // No leave is stored for today yet, so back shows the wheel dialog and records today
        // instead of finishing.
        first.onBackPressed();
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel instanceof WheelEnterDialog);
        assertEquals(DateUtil.today2(), PrefUtil.getKeyString(BenefitActivity.KEY_FIRST_ENTER_BENEFIT_DATE, ""));
        assertFalse(first.isFinishing());
        wheel.dismiss();
        // Finishing happens when the dialog is dismissed, and the looper run lets that close take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // Clears the dialog from the first leave so the later check sees only what the second
        // leave shows.
        ShadowDialog.reset();
        BenefitActivity second = Robolectric.buildActivity(BenefitActivity.class).setup().get();
        // Hidden preference names all read the same, so other records share this one: set it again for today.
        PrefUtil.setKey(BenefitActivity.KEY_FIRST_ENTER_BENEFIT_DATE, DateUtil.today2());
        second.onBackPressed();
        // With today already stored, back finishes at once and shows no wheel dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WheelEnterDialog);
        assertTrue(second.isFinishing());
        assertNotNull(second.findViewById(R.id.universalTaskView));
    }
}
