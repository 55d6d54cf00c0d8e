package com.daltedex.readerad.util;

import android.text.TextUtils;

import com.daltedex.readerad.InfoManager;
import com.daltedex.readerad.constant.ViewTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad spaces (tu) of the reader's ad views, and whether an ad space may show now.
 */
public class AdUtil {
    /** Chapters of a space that show no ad (e.g. after the reader earned ad-free time there). */
    private static final Map<Integer, Integer> sNoAdChapters = new HashMap<>();

    /** The ad space of a view tag, as the app's ad configuration gives them. */
    public static int getTu(String viewTag) {
        InfoManager.LinkInterface link = InfoManager.Companion.getLinkInterface();
        if (link == null) {
            return 0;
        }
        InfoManager.TuInfo tu = link.getTu();
        if (TextUtils.equals(viewTag, ViewTag.INSTANCE.getFIRST())) {
            return tu.getFirstTu();
        } else if (TextUtils.equals(viewTag, ViewTag.INSTANCE.getMIDDLE())) {
            return tu.getMiddleTu();
        } else if (TextUtils.equals(viewTag, ViewTag.INSTANCE.getEND())) {
            return tu.getEndTu();
        } else if (TextUtils.equals(viewTag, ViewTag.INSTANCE.getUNLOCK())) {
            return tu.getUnLockTu();
        } else if (TextUtils.equals(viewTag, ViewTag.INSTANCE.getFULL())) {
            return tu.getFullTu();
        }
        return 0;
    }

    /** An ad space is switched on when it is a real space. */
    public static boolean isAdSwitchOpen(int tu) {
        return tu > 0;
    }

    public static void setCurrentChapterNoAd(int tu, int chapterId) {
        sNoAdChapters.put(tu, chapterId);
    }

    public static boolean isCurrentChapterNoAd(int tu, int chapterId) {
        Integer noAdChapter = sNoAdChapters.get(tu);
        return noAdChapter != null && noAdChapter == chapterId;
    }
}
