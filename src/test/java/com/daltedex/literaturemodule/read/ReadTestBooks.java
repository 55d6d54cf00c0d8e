package com.daltedex.literaturemodule.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.daltedex.literaturemodule.BookRepository;
import com.daltedex.literaturemodule.book.read.BookReadEntrance;
import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.data.db.entity.Chapter;
import com.daltedex.literaturemodule.young.util.YongIntentHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** A book saved in the store with its chapters' text, and the intent with which book detail opens it in the reader. */
final class ReadTestBooks {
    private ReadTestBooks() {
    }

    /** Before a reader test: io work runs at once; no read time kept today (its keys are hidden strings, all one empty key), so the reader sends none. */
    static void setUpReader() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        com.daltedex.dialer.base.pref.PrefUtil.setKey("", "");
    }

    /** After it: the schedulers as they were, and the store (one per test run) left as found. */
    static void tearDownReader() {
        RxJavaPlugins.reset();
        BookRepository.Companion.get().removeUserBooks();
    }

    static Book saveBook(long id, int chapterCount) {
        Book book = new Book();
        book.setBookId(id);
        book.setBookTitle("Book " + id);
        book.setBookAuthor("Author");
        book.setBookChapterNumber(chapterCount);
        book.setReadChapterId(1);
        List<Chapter> chapters = new ArrayList<>();
        for (int i = 1; i <= chapterCount; i++) {
            Chapter chapter = new Chapter();
            chapter.setChapterUniqueId(id * 1000 + i);
            chapter.setChapterId(i);
            chapter.setBookId(id);
            chapter.setTitle("Chapter " + i);
            StringBuilder text = new StringBuilder();
            for (int p = 0; p < 60; p++) {
                text.append("Paragraph ").append(p).append(" of chapter ").append(i)
                        .append(", long enough to break over a few lines of the page.\n");
            }
            chapter.setContent(text.toString());
            chapters.add(chapter);
        }
        BookRepository.Companion.get().saveBook(book);
        BookRepository.Companion.get().saveChapters(chapters);
        return book;
    }

    static Intent open(long bookId) {
        Application app = RuntimeEnvironment.getApplication();
        YongIntentHelper.INSTANCE.toBookRead(app, new BookReadEntrance(bookId, 0, false, false, false, null, 0));
        return shadowOf(app).getNextStartedActivity();
    }
}
