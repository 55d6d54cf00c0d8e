package com.daltedex.module_callershow.showdetail.handler;

import com.daltedex.module_callershow.model.ShowItem;

import java.util.List;

/** Prefetches the videos of the show feed and hands out the address a player should open. */
public interface ITugHandler {

    void cacheRecommendUrlForPosition(int position);

    void close();

    void downloadFile(ShowItem model);

    String getLocalFilePath(ShowItem model);

    void updateCurrentTweetList(List<ShowItem> list);
}
