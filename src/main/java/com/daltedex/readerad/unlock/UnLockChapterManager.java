package com.daltedex.readerad.unlock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The chapters a reader has unlocked (by watching an ad), per book: an unlocked chapter shows no unlock page.
 */
public class UnLockChapterManager {
    private static final UnLockChapterManager INSTANCE = new UnLockChapterManager();

    private final Map<Integer, Set<Integer>> mUnlocked = new HashMap<>();

    public static UnLockChapterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addUnLockPageIndex(int bookId, int chapterId) {
        Set<Integer> chapters = mUnlocked.get(bookId);
        if (chapters == null) {
            chapters = new HashSet<>();
            mUnlocked.put(bookId, chapters);
        }
        chapters.add(chapterId);
    }

    public synchronized boolean checkUnlockPageShow(int bookId, int chapterId) {
        Set<Integer> chapters = mUnlocked.get(bookId);
        return chapters == null || !chapters.contains(chapterId);
    }
}
