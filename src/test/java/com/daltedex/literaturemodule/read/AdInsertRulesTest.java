/*
 * Checks which chapters get a full-screen ad page and which an unlock page, once through the real
 * reader and otherwise by asking AdNeedInsertControl directly. Its answers depend on the static
 * fields of EzAdStrategy, the listening flag of the ListenBookManager singleton and the
 * per-chapter ad-free mark in AdUtil, which outlive a single test. Each test therefore changes
 * them in place, and tearDown puts them back (no interval override, full ads on, lock ads off, not
 * listening) before the next test runs.
 */
package com.daltedex.literaturemodule.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager;
import com.daltedex.literaturemodule.book.read.readerpage.NetPageFactoty;
import com.daltedex.literaturemodule.commercial.AdTuManager;
import com.daltedex.literaturemodule.commercial.strategy.AdNeedInsertControl;
import com.daltedex.literaturemodule.commercial.strategy.EzAdStrategy;
import com.daltedex.literaturemodule.commercial.util.UnLockChapterManager;
import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;
import com.daltedex.readerad.constant.ViewTag;
import com.daltedex.readerad.util.AdUtil;
import com.dalmeria.readerlib.page.ChapterPage;
import com.dalmeria.readerlib.page.CoverPage;
import com.dalmeria.readerlib.page.PageBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Where reader ads go: every fourth chapter (not the first) is replaced by a full-screen ad page,
 * unless the strategy has none, the book is being listened to or the chapter was made ad-free; a chapter
 * shows its unlock page only when the strategy has one and the chapter isn't unlocked yet.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInsertRulesTest {

    @Before
    public void setUp() {
        // Io work runs at once, so the chapters saved below are in the store before the reader
        // asks for them.
        ReadTestBooks.setUpReader();
    }

    @After
    public void tearDown() {
        ReadTestBooks.tearDownReader();
        // These statics are shared by every test in the run, so a changed interval or switch would
        // leak into the next test without this reset.
        EzAdStrategy.middleFullADInterval = 0;
        EzAdStrategy.middleHaveFullAD = true;
        EzAdStrategy.haveLockAD = false;
        ListenBookManager.INSTANCE.setBookListening(false);
    }

    @Test
    public void theReaderShowsAFullScreenAdPageInPlaceOfTheFifthChapter() {
        // A six-chapter book whose reading point is set to chapter id 5, the fifth chapter, which
        // sits at position 4.
        Book book = ReadTestBooks.saveBook(902, 6);
        book.setReadChapterId(5);
        com.daltedex.literaturemodule.BookRepository.Companion.get().saveBook(book, false, true);
        ActivityController<YoungReadActivity> controller =
                Robolectric.buildActivity(YoungReadActivity.class, ReadTestBooks.open(902)).setup();
        YoungReadActivity activity = controller.get();
        // Runs the chapter loading the reader posted to the main thread, so the factory holds the
        // opened chapter before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        NetPageFactoty factory = activity.getPageFactory();

        assertEquals(4, factory.getChapterPos());
        List<PageBase> adPage = factory.getCurPage().getPages();
        // The ad stands in for the whole chapter: one page holding one CoverPage labelled with the
        // FULL tag.
        assertEquals(1, factory.getCurPageList().size());
        assertEquals(1, adPage.size());
        assertTrue(adPage.get(0) instanceof CoverPage);
        assertEquals(ViewTag.INSTANCE.getFULL(), ((CoverPage) adPage.get(0)).getLabel());

        // the chapter before is text
        factory.skipPreChapter();
        assertEquals(3, factory.getChapterPos());
        assertTrue(factory.getCurPage().getPages().get(0) instanceof ChapterPage);
        controller.destroy();
    }

    @Test
    public void fullAdEveryFourthChapterUnlessNoneListeningOrAdFree() {
        AdTuManager.INSTANCE.initInfoManager();
        // The pair is a chapter id and its position, as in the reader test above (id 5 at position
        // 4). With the default spacing, positions 4 and 8 get the ad, while 0 and 3 do not.
        assertFalse(AdNeedInsertControl.INSTANCE.needInsertFullAD(1, 0));
        assertFalse(AdNeedInsertControl.INSTANCE.needInsertFullAD(4, 3));
        assertTrue(AdNeedInsertControl.INSTANCE.needInsertFullAD(5, 4));
        assertTrue(AdNeedInsertControl.INSTANCE.needInsertFullAD(9, 8));

        // A spacing of 3 moves the ad to position 3 and takes it off position 4.
        EzAdStrategy.middleFullADInterval = 3;
        assertTrue(AdNeedInsertControl.INSTANCE.needInsertFullAD(4, 3));
        assertFalse(AdNeedInsertControl.INSTANCE.needInsertFullAD(5, 4));

        ListenBookManager.INSTANCE.setBookListening(true);
        assertFalse(AdNeedInsertControl.INSTANCE.needInsertFullAD(4, 3));
        ListenBookManager.INSTANCE.setBookListening(false);

        // Marks chapter 4 ad-free for the FULL ad space. Only that chapter loses its ad, so
        // chapter 7 still gets one, and -1 clears the mark again.
        AdUtil.setCurrentChapterNoAd(AdUtil.getTu(ViewTag.INSTANCE.getFULL()), 4);
        assertFalse(AdNeedInsertControl.INSTANCE.needInsertFullAD(4, 3));
        assertTrue(AdNeedInsertControl.INSTANCE.needInsertFullAD(7, 6));
        AdUtil.setCurrentChapterNoAd(AdUtil.getTu(ViewTag.INSTANCE.getFULL()), -1);

        EzAdStrategy.middleHaveFullAD = false;
        assertFalse(AdNeedInsertControl.INSTANCE.needInsertFullAD(7, 6));
    }

    @Test
    public void anUnlockPageOnlyWithTheStrategyAndUntilTheChapterIsUnlocked() {
        Book book = new Book();
        book.setBookId(903);
        // haveLockAD is false after tearDown, so no chapter gets an unlock page, even one never
        // unlocked.
        assertFalse(AdNeedInsertControl.INSTANCE.needInsertLockAD(book, 2));

        EzAdStrategy.haveLockAD = true;
        assertTrue(AdNeedInsertControl.INSTANCE.needInsertLockAD(book, 2));

        // Records chapter 2 of book 903 as unlocked in the readerad manager. The answer cached by
        // the literaturemodule manager of the same name still wins until its cache is cleared.
        com.daltedex.readerad.unlock.UnLockChapterManager.getInstance().addUnLockPageIndex(903, 2);
        // the answer is kept per chapter until unlocking clears it
        assertTrue(AdNeedInsertControl.INSTANCE.needInsertLockAD(book, 2));
        UnLockChapterManager.getInstance().clearCacheMap();
        assertFalse(AdNeedInsertControl.INSTANCE.needInsertLockAD(book, 2));
        // Chapter 3 was never unlocked, so it still needs its unlock page.
        assertTrue(AdNeedInsertControl.INSTANCE.needInsertLockAD(book, 3));
    }
}
