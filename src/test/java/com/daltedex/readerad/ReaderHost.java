/*
 * Acts as the reader activity the ad views attach to in these tests, with a bare FrameLayout as
 * its content. It also builds the LinkInterface that InfoManager.Companion.load takes before any
 * ad objects are made. Its named ad-space constants are the values the tests compare results
 * against. Reader answers are constants, so every ad rule sees the same place in the same book.
 */
package com.daltedex.readerad;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.daltedex.readerad.ads.presenter.PopupAdPresenter;
import com.daltedex.readerad.ads.presenter.RewardAdPresenter;
import com.daltedex.readerad.interfaces.IReaderCall;
import com.daltedex.readerad.model.StateBean;
import com.daltedex.readerad.widget.HTRelativeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the reader's part for the reader-ad tests: a screen that hosts the ad views and answers where the
 * reader is (book 7, chapter 12), and the app's ad configuration (InfoManager's link).
 */
public class ReaderHost extends FragmentActivity implements IReaderCall {
    /**
     * getTu passes these five in this order, followed by the unnamed 106 to 110.
     */
    static final int FIRST_TU = 101, MIDDLE_TU = 102, END_TU = 103, UNLOCK_TU = 104, FULL_TU = 105;

    /**
     * Package-private so tests in this package can add views, such as the barrage, straight onto
     * the screen.
     */
    FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only in onCreate, so content exists once the activity is built with setup().
        content = new FrameLayout(this);
        setContentView(content);
    }

    /** The app's ad configuration as the reader hands it to InfoManager; noAd is a member without ads. */
    static InfoManager.LinkInterface link(Context app, boolean noAd, List<String> records) {
        return new InfoManager.LinkInterface() {
            public Context getApplication() { return app; }
            // Each recorded path is appended to the caller's list, so a test can see which events
            // were logged; the state beans are dropped.
            public void record(String path, StateBean... stateBeans) { records.add(path); }
            public InfoManager.EzStrategy getEzStrategy() { return new InfoManager.EzStrategy(false, false, 0, 0, false); }
            public Map<String, Boolean> getRedPacketExpMap() { return new HashMap<>(); }
            public int getUserReadTime() { return 0; }
            // Ad and risk switches answer fixed values; besides the application and the record
            // list, only hasNoAd comes from the caller.
            public boolean isAdRiskOpen() { return true; }
            public InfoManager.TuInfo getTu() {
                return new InfoManager.TuInfo(FIRST_TU, MIDDLE_TU, END_TU, UNLOCK_TU, FULL_TU, 106, 107, 108, 109, 110);
            }
            public boolean isDarkMode() { return false; }
            public boolean isBookListening() { return false; }
            public boolean isRemoveEndFreeADExp() { return false; }
            public void onAdClick() { }
            public void toPayVip(Context context) { }
            public boolean isAdOpen() { return true; }
            public boolean hasNoAd() { return noAd; }
            public boolean isNightModeExp() { return false; }
            public boolean isFragmentUser() { return false; }
        };
    }

    /**
     * Fixed answers keep the reader at the same book and chapter on every call.
     */
    @Override public long getBookId() { return 7; }
    @Override public int getChapterId() { return 12; }
    @Override public int getChapterPos() { return 3; }
    @Override public int getCurrentPagePose() { return 3; }
    @Override public int getThemeID() { return 1; }
    @Override public int getReaderTextColor() { return 0; }
    @Override public int getReaderBackgroundColor() { return 0; }
    /**
     * Each call builds a new presenter with space 107, the seventh value getTu hands out.
     */
    @Override public RewardAdPresenter getCommercialRewardHelper() { return new RewardAdPresenter(this, 107); }
    @Override public PopupAdPresenter getPopRewardHelper() { return new PopupAdPresenter(); }
    /**
     * There is no H5 view here, so callers get null.
     */
    @Override public HTRelativeView getH5View() { return null; }
    @Override public HTRelativeView getRawH5View() { return null; }
    @Override public int getFragmentStatus() { return 0; }
    @Override public int getLuckyPieceCount() { return 0; }
    @Override public int getRedPacketPieceCount() { return 0; }
    @Override public boolean isHaveBottomView() { return false; }
    /**
     * No extra parameters: callers get null.
     */
    @Override public Map<String, Object> getBaiduParams() { return null; }
    /**
     * Reader actions do nothing; the tests check ad decisions, not page movement.
     */
    @Override public void setAllowRefreshAD(boolean allow) { }
    @Override public void setAllowReaderMove(boolean allow) { }
    @Override public void setAllowSlideClick(boolean allow) { }
    @Override public void setChapterEndIsAllowSlide(boolean isAllowSlide) { }
    @Override public void skipNextPage() { }
    @Override public void skipLastPage() { }
    @Override public void skipNextChapter() { }
    @Override public void refreshCurrentView() { }
    @Override public void onFreeAdShow() { }
    @Override public void onFreeAdClick() { }
    @Override public void onTextChianClick() { }
}
