/*
 * Prefetches videos for a scrolling list of ShowItem entries through the shared proxy cache
 * server, and hands out proxy URLs for playback. updateCurrentTweetList appends each page to the
 * model list and refills a queue of pending video URLs. cacheRecommendUrlForPosition then
 * prefetches the item at a position and the next two, fetching each URL at most once while it is
 * queued. getLocalFilePath falls back to the original URL when an item has no duration or the
 * proxy fails, and close drops both lists and the proxy server.
 */
package com.daltedex.module_callershow.showdetail.handler;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.util.ExternalStorage;
import com.daltedex.library.utils.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.b_2;
import com.tool.matrix_magicring.PreferenceNames;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理缓存类
 */

public class TugHandler implements ITugHandler {

    public static final String TAG = PreferenceNames.get("");
    private static final String PREFETCH_DIRECTORY = PreferenceNames.get("");
    private static final String FILE_HIDE = PreferenceNames.get("");
    /**
     * Volatile, so getInstance's double-checked locking publishes a fully constructed handler.
     */
    private static volatile ITugHandler sTugHandler;
    /**
     * All pages received so far, in order. Positions passed to cacheRecommendUrlForPosition index
     * this list.
     */
    private List<ShowItem> mTweetModelList = new ArrayList<>();
    /**
     * 等待预下载的视频地址
     */
    private ArrayDeque<String> mCacheQueue = new ArrayDeque<>();

    private TugHandler() {
        // Empties the prefetch directory once, when the single instance is created.
        clearDownFile();
        init();
    }

    private void init() {
    }

    private void clearDownFile() {
        FileUtils.deleteFilesInDir(ExternalStorage.getDirectory(PREFETCH_DIRECTORY));
    }

    private void doCacheURLForPosition(int position) {
        // Positions outside the list are ignored, so position + 1 and position + 2 past the end
        // are harmless.
        if (position >= mTweetModelList.size()) {
            return;
        }
        if (position < 0) {
            return;
        }
        ShowItem model = mTweetModelList.get(position);
        String videoUrl = model.getVideoUrl();
        // Only URLs still in the queue are fetched, and each is removed once downloadFile has been
        // called. Scrolling back over an item therefore does not fetch it again.
        if (mCacheQueue.contains(videoUrl)) {
            downloadFile(model);
            mCacheQueue.remove(videoUrl);
        } else {
            TLog.w(TAG, PreferenceNames.get(""), position);
        }
    }

    public static ITugHandler getInstance() {
        if (sTugHandler == null) {
            synchronized (TugHandler.class) {
                if (sTugHandler == null) {
                    sTugHandler = new TugHandler();
                }
            }
        }
        return sTugHandler;
    }

    @Override
    public void cacheRecommendUrlForPosition(int position) {
        doCacheURLForPosition(position);
        //预测继续往下滑时预下载的作品
        doCacheURLForPosition(position + 1);
        //预下载继续往下多滑一个作品
        doCacheURLForPosition(position + 2);
    }

    @Override
    public void close() {
        mCacheQueue.clear();
        mTweetModelList.clear();
        ProxyCacheServerProvider.close();
    }

    /**
     * 下载单独文件
     */
    @Override
    public void downloadFile(ShowItem model) {
        long duration = model.getDuration();
        // Items with zero duration are not prefetched.
        if (duration == 0) {
            return;
        }
        HttpProxyCacheServer proxy = ProxyCacheServerProvider.getProxy(CallerEntry.getAppContext());
        int cacheDiffPre = 5;
        proxy.a(PreferenceNames.get(""), model.getVideoUrl(), duration, cacheDiffPre, new b_2() {
            @Override
            public void onCacheAvailable(String cacheFile, File file, String url, int percentsAvailable, boolean isComplete) {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""), file.getAbsolutePath());
            }
        });
    }

    @Override
    public synchronized String getLocalFilePath(ShowItem model) {
        TLog.i(TAG, PreferenceNames.get(""), model);
        long duration = model.getDuration();
        // Zero duration: the original URL is played directly.
        if (duration == 0) {
            return model.getVideoUrl();
        }
        try {
            HttpProxyCacheServer proxy = ProxyCacheServerProvider.getProxy(CallerEntry.getAppContext());
            proxy.a(PreferenceNames.get(""), model.getVideoUrl());
            String path = proxy.getProxyUrl(model.getVideoUrl());
            TLog.i(TAG, PreferenceNames.get(""), path);
            return path;
        } catch (Exception e) {
            close();
            TLog.e(TAG, PreferenceNames.get(""), e.getMessage());
            return model.getVideoUrl();
        }
    }

    @Override
    public void updateCurrentTweetList(List<ShowItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // The queue is replaced, so URLs from earlier pages that were not yet fetched are dropped,
        // while the model list keeps growing.
        mCacheQueue.clear();
        mCacheQueue.addAll(getPreCacheUrls(list));
        mTweetModelList.addAll(list);
        // True only for the first page after the list was empty. A first page of 10 gives 10 == 10
        // and prefetches positions 0 to 2; a second page of 10 gives 20 and starts nothing.
        if (mTweetModelList.size() == list.size()) {
            //从第一个开始预下载
            cacheRecommendUrlForPosition(0);
        }

    }

    /**
     * 将TweetModelList中的video模型添加到预下载集合中
     */
    private List<String> getPreCacheUrls(List<ShowItem> tweetModelList) {
        List<String> cacheUrls = new ArrayList<>();
        String videoUrl;

        for (ShowItem show : tweetModelList) {
            // type 0 is a video item
            if (show.getType() == 0) {
                videoUrl = show.getVideoUrl();
                cacheUrls.add(videoUrl);
            }
        }
        TLog.i(TAG, PreferenceNames.get(""), cacheUrls.size());
        return cacheUrls;
    }

}
