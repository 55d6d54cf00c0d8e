package com.daltedex.readerad.interfaces;

import com.daltedex.readerad.ads.presenter.PopupAdPresenter;
import com.daltedex.readerad.ads.presenter.RewardAdPresenter;
import com.daltedex.readerad.widget.HTRelativeView;

import java.util.Map;

/**
 * What the reader screen (the context of the ad views) offers them: where the reader is, its colours,
 * its ad helpers and the page moves an ad may ask for.
 */
public interface IReaderCall {
    long getBookId();

    int getChapterId();

    int getChapterPos();

    int getCurrentPagePose();

    int getThemeID();

    int getReaderTextColor();

    int getReaderBackgroundColor();

    RewardAdPresenter getCommercialRewardHelper();

    PopupAdPresenter getPopRewardHelper();

    HTRelativeView getH5View();

    HTRelativeView getRawH5View();

    int getFragmentStatus();

    int getLuckyPieceCount();

    int getRedPacketPieceCount();

    boolean isHaveBottomView();

    Map<String, Object> getBaiduParams();

    void setAllowRefreshAD(boolean allow);

    void setAllowReaderMove(boolean allow);

    void setAllowSlideClick(boolean allow);

    void setChapterEndIsAllowSlide(boolean isAllowSlide);

    void skipNextPage();

    void skipLastPage();

    void skipNextChapter();

    void refreshCurrentView();

    void onFreeAdShow();

    void onFreeAdClick();

    void onTextChianClick();
}
