/*
 * Tests four parts of the reader's ad module under Robolectric. OperationShowManager picks
 * operation pages by priority and counts them per day, MiddleFullManager switches ad space by the
 * day's show count, ChapterEndFullFragmentView reports a failure on each show call, and
 * BarrageView moves its items across the screen. The managers are singletons reached through
 * INSTANCE, so their state carries from one call to the next. The middle-full test empties
 * TuShowManager's list before and after its run.
 */
package com.daltedex.readerad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.readerad.constant.ViewTag;
import com.daltedex.readerad.model.ChapterH5;
import com.daltedex.readerad.model.Item;
import com.daltedex.readerad.model.LocalInfo;
import com.daltedex.readerad.model.OperationModel;
import com.daltedex.readerad.model.OperationShowManager;
import com.daltedex.readerad.model.PosInfo;
import com.daltedex.readerad.model.Prority;
import com.daltedex.readerad.model.Result;
import com.daltedex.readerad.ui.ChapterEndFullFragmentView;
import com.daltedex.readerad.ui.FullBaseAdView;
import com.daltedex.readerad.ui.barrage.BarrageAdapter;
import com.daltedex.readerad.ui.barrage.BarrageData;
import com.daltedex.readerad.ui.barrage.BarrageView;
import com.daltedex.readerad.util.BarrageInstance;
import com.daltedex.readerad.util.MiddleFullManager;
import com.daltedex.readerad.util.TuShowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules the reader's ads rest on: operation pages by priority and their counts per day, and which ad
 * space the middle full-page ad takes by how many were shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderAdRulesTest {

    /**
     * One item for bookId holding two pages, "first" allowing 2 shows and "second" allowing 1, as
     * the counts below bear out; id is the config id, and 3 comes back as the start chapter.
     */
    private static OperationModel operation(int id, int bookId) {
        ChapterH5 h5 = new ChapterH5(Collections.singletonList(new Item(Collections.singletonList(bookId),
                Arrays.asList(new Prority("first", 2, 0), new Prority("second", 1, 0)))), id, 3, 2);
        return new OperationModel("", false, 1, new Result(h5), 0, "");
    }

    @Test
    public void operationPagesGoByPriorityAndAreCountedPerDay() {
        OperationShowManager manager = OperationShowManager.INSTANCE;
        manager.parseModel(operation(41, 7));
        assertEquals(Integer.valueOf(3), manager.getStart_Chapter_id());

        // Priority id 0 is the first page in the item's list.
        PosInfo current = manager.getCurrent(7);
        assertEquals(0, current.getPrority_id());
        assertEquals("first", current.getLink());
        // Two shows reach the first page's limit of 2.
        manager.addCount(7, 0);
        manager.addCount(7, 0);
        // the first page is used up: the next priority follows
        current = manager.getCurrent(7);
        assertEquals(1, current.getPrority_id());
        assertEquals("second", current.getLink());
        manager.addCount(7, 0);
        // After one show of "second" both pages are used up for book 7; book 8 is in no item and
        // gets null as well.
        assertNull(manager.getCurrent(7));
        assertNull(manager.getCurrent(8));
        // the counts are kept
        LocalInfo saved = manager.readModel();
        assertNotNull(saved);
        // The saved map is keyed by book id and then by priority id: book 7's priority 1 holds its
        // single show.
        assertEquals(1, saved.getMap().get(7).get(1).getCurrent());

        // a stored day that isn't today starts afresh: no page, and nothing is counted
        manager.setData("20000101");
        // checkData sees the stored day "20000101" is not today and starts the counts afresh.
        manager.checkData();
        assertNull(manager.getCurrent(7));
        manager.addCount(7, 0);
        assertNull(manager.getCurrent(7));

        // a new config of another id keeps none of the old config's books
        manager.parseModel(operation(41, 7));
        manager.parseModel(operation(42, 9));
        assertNull(manager.getCurrent(7));
        // Book 9 exists only in config 42 and starts at its first page.
        assertEquals("first", manager.getCurrent(9).getLink());
    }

    @Test
    public void middleFullAdSpaceFollowsTheShowCountOfTheDay() {
        // noAd false: a member who does see ads.
        InfoManager.Companion.load(ReaderHost.link(RuntimeEnvironment.getApplication(), false, new ArrayList<>()));
        MiddleFullManager manager = MiddleFullManager.INSTANCE;
        // The singleton's list outlives a test, so it is emptied here and again at the end.
        TuShowManager.INSTANCE.getTuShowList().clear();
        // With no items, the configured full ad space FULL_TU (105) is used.
        assertEquals(ReaderHost.FULL_TU, manager.getMiddleFullAdTu());

        TuShowManager.INSTANCE.getTuShowList().add(new TuShowManager.TuShowItem(1, 2, 201));
        TuShowManager.INSTANCE.getTuShowList().add(new TuShowManager.TuShowItem(3, 4, 202));
        // One entry per show of the day: shows 1 and 2 go to item (1, 2)'s space 201, shows 3 and
        // 4 to item (3, 4)'s space 202, and show 5, past every range, to FULL_TU.
        int[] expected = {201, 201, 202, 202, ReaderHost.FULL_TU};
        for (int tu : expected) {
            assertEquals(tu, manager.getMiddleFullAdTu());
            manager.addShowCount();
        }
        TuShowManager.INSTANCE.getTuShowList().clear();
    }

    @Test
    public void theChapterEndsFullAdIsAskedForOnEachCall() {
        InfoManager.Companion.load(ReaderHost.link(RuntimeEnvironment.getApplication(), false, new ArrayList<>()));
        ReaderHost reader = Robolectric.buildActivity(ReaderHost.class).setup().get();
        ChapterEndFullFragmentView view = new ChapterEndFullFragmentView(reader, 1, ViewTag.INSTANCE.getEND_FULL_FRAGMENT());
        // A one-element array, so the anonymous callback can raise a count the test reads.
        int[] failed = new int[1];
        FullBaseAdView.PopCallBack callBack = new FullBaseAdView.PopCallBack() {
            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        };
        // no ad is there: each call reports it
        view.showFullAd(callBack);
        view.showFullAd(callBack);
        // Runs what was posted to the main looper, so failures reported there are counted before
        // the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, failed[0]);
    }

    @Test
    public void barrageSendsItsItemsAcross() {
        ReaderHost reader = Robolectric.buildActivity(ReaderHost.class).setup().get();
        BarrageView barrage = new BarrageView(reader);
        // A fixed 800x600 size, added and laid out, gives the items a width to travel across.
        reader.content.addView(barrage, new FrameLayout.LayoutParams(800, 600));
        barrage.layout(0, 0, 800, 600);
        // the options and item layout of the full-page ad's barrage (BarrageInstance)
        barrage.setOptions(new BarrageView.Options().setGravity(1).setInterval(95).setSpeed(300, 29)
                .setModel(1).setRepeat(1).setClick(false));
        // No items are passed at construction; they come from addList below.
        BarrageAdapter<BarrageData> adapter = new BarrageAdapter<BarrageData>(null, reader) {
            @Override
            public BarrageViewHolder<BarrageData> onCreateViewHolder(View root, int type) {
                return new BarrageInstance.ViewHolder(root);
            }

            @Override
            public int getItemLayout(BarrageData item) {
                return R.layout.barrage_item_normal;
            }
        };
        adapter.addList(Arrays.asList(new BarrageData("one", 0, 0), new BarrageData("two", 0, 1),
                new BarrageData("three", 0, 2)));

        List<String> shown = new ArrayList<>();
        List<View> crossed = new ArrayList<>();
        // Children track the items: one is added as an item enters and removed once it has
        // crossed.
        barrage.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(((TextView) child.findViewById(R.id.item_barrage_content)).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                crossed.add(child);
            }
        });
        barrage.setAdapter(adapter);

        // sent once: each item comes in at the right edge and leaves past the left edge
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("one", "two", "three"), shown);
        assertEquals(3, crossed.size());
        for (View item : crossed) {
            // A removed item sits at minus its own width, just past the left edge, within one
            // pixel.
            assertEquals(-item.getMeasuredWidth(), item.getTranslationX(), 1f);
        }
        assertEquals(0, barrage.getChildCount());
        barrage.destroy();
    }
}
