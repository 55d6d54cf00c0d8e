package com.daltedex.literaturemodule.read;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.library.mvp.contract.IViewContract;
import com.daltedex.literaturemodule.book.read.BookReadEntrance;
import com.daltedex.literaturemodule.book.read.readerpage.bean.BookReadPoint;
import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.data.db.entity.Chapter;
import com.daltedex.literaturemodule.young.contract.YoungReadContract;
import com.daltedex.literaturemodule.young.presenter.YoungReadPresenter;
import com.dalmeria.readerlib.model.PageChapter;
import com.dalmeria.readerlib.page.TextLine;

import java.util.ArrayList;
import java.util.List;

/** YoungReadPresenter as the reader screen uses it, without creating its server model (see OfflineReadActivity). */
public class OfflineReadPresenter implements YoungReadContract.IPresenter {
    static OfflineReadPresenter last;
    final YoungReadPresenter real = new YoungReadPresenter();
    final List<String> finishedTasks = new ArrayList<>();

    public OfflineReadPresenter() {
        last = this;
    }

    @Override public void attachView(IViewContract view) { real.attachView(view); }
    @Override public void onCreate() { }
    @Override public void onDestroy() { real.onDestroy(); }
    @Override public void addShelf() { real.addShelf(); }
    @Override public void getBook(long bookId, boolean isUpdate) { real.getBook(bookId, isUpdate); }
    @Override public void setBookEntrance(BookReadEntrance readEntrance) { real.setBookEntrance(readEntrance); }
    @Override public List<Chapter> getAllChapters() { return real.getAllChapters(); }
    @Override public int getAllChapterSize() { return real.getAllChapterSize(); }
    @Override public void loadCoinInfo() { real.loadCoinInfo(); }
    @Override public int getChapterPos(long chapterId) { return real.getChapterPos(chapterId); }
    @Override public void finishTask(CoinsUserInfo.NovelTask task, int tag) {
        finishedTasks.add(task.task_id);
        real.finishTask(task, tag);
    }
    @Override public void recordCurReadPos(BookReadPoint record, boolean refreshShelf) { real.recordCurReadPos(record, refreshShelf); }
    @Override public Book getBook() { return real.getBook(); }
    @Override public void onOpenChapter() { real.onOpenChapter(); }
    @Override public void requestChapters(List<? extends PageChapter> requestChapters) { real.requestChapters(requestChapters); }
    @Override public void onPageChange(int pos) { real.onPageChange(pos); }
    @Override public void onMarkerChange(List<TextLine> datas) { real.onMarkerChange(datas); }
    @Override public void onPageCountChange(int count) { real.onPageCountChange(count); }
    @Override public void onChapterChange(long chapterPos) { real.onChapterChange(chapterPos); }
}
