package com.daltedex.literaturemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltedex.literaturemodule.book.record.ReadingRecordManager;
import com.daltedex.literaturemodule.data.db.DBHandler;
import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.data.db.entity.Chapter;
import com.daltedex.literaturemodule.data.db.entity.BookExtra;
import com.daltedex.literaturemodule.data.db.entity.ChapterExtra;
import com.daltedex.literaturemodule.young.util.YoungBookRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Books and chapters saved, found, ordered and removed in the ObjectBox store (x86_64: ObjectBox
 * serves no Arm native library), and a chapter file read back and MD5-checked. The store is one per process,
 * so all of it is in this one test.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    @Test
    public void booksAndChaptersAreStoredFoundOrderedRemovedAndRead() throws Exception {
        BookRepository repo = BookRepository.Companion.get();
        repo.saveBooks(Arrays.asList(book(1, true, 100), book(2, true, 300), book(3, false, 200)));

        // the shelf: shelved books only, the last used first
        assertEquals(Arrays.asList(2L, 1L), ids(repo.getShelfBooks()));
        assertEquals(3, repo.getAllBooks().size());

        // a book saved again (from the server) keeps where the reader stopped unless the record is updated, and
        // its extra record (here: on the young shelf) when the copy has none
        Book read = repo.getBook(1);
        read.setReadChapterId(5);
        read.setReadChapterName("five");
        BookExtra extra = new BookExtra();
        extra.setYoungShelfed(true);
        read.setBookDBExtra(extra);
        YoungBookRepository.INSTANCE.saveBook(read, false, true);
        repo.saveBook(book(1, true, 100));
        assertEquals(5, repo.getBook(1).getReadChapterId());
        assertEquals("five", repo.getBook(1).getReadChapterName());
        YoungBookRepository.INSTANCE.saveBook(book(1, true, 100));
        assertEquals(Arrays.asList(1L), ids(YoungBookRepository.INSTANCE.getShelfBooksForYoung()));

        // the read state of the stored books is reset
        Book done = repo.getBook(2);
        done.setHasRead(true);
        repo.saveBook(done);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            ReadingRecordManager.INSTANCE.resetBookHasRead();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertFalse(repo.getBook(2).getHasRead());

        repo.saveChapters(Arrays.asList(chapter(1, 3), chapter(1, 1), chapter(1, 2), chapter(2, 1)));
        assertEquals(Arrays.asList(1L, 2L, 3L), chapterIds(repo.getChapters(1)));
        // a chapter not stored yet is not found, and details for it are dropped (no crash)
        DBHandler.Companion.getInst().saveChapterExtra(1, 4, new ChapterExtra());
        assertNull(repo.getChapter(1, 4));

        // a chapter on disk: read back; a written BOM is skipped
        Chapter first = repo.getChapter(1, 1);
        first.setZipUrl("zip");
        first.setCheckMd5(false);
        File dir = new File(repo.getBookDir(), "1");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "1"))) {
            out.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
            out.write("First line".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(repo.checkChapterLoad(first));
        first.setAudit_status(1);
        try (BufferedReader reader = repo.getChapterContentBuffer(first)) {
            assertEquals("First line", reader.readLine());
        }

        // only chapters that aren't on disk are downloaded
        Method need = BookRepository.class.getDeclaredMethod("getNeedDownLoadChapters", long.class, List.class);
        need.setAccessible(true);
        assertEquals(Arrays.asList(2L, 3L), chapterIds((List<Chapter>) need.invoke(repo, 1L, repo.getChapters(1))));

        // a chapter whose content doesn't match its MD5 is refused and its file deleted
        Chapter second = repo.getChapter(1, 2);
        new File(dir, "2").createNewFile();
        assertFalse(repo.checkChapterLoad(second));
        assertFalse(new File(dir, "2").exists());

        DBHandler.Companion.getInst().removeChapterByBookId(1);
        assertTrue(repo.getChapters(1).isEmpty());
        assertEquals(1, repo.getChapters(2).size());
        DBHandler.Companion.getInst().removeBooks(Arrays.asList(repo.getBook(3)));
        assertNull(repo.getBook(3));
        assertEquals(2, repo.getAllBooks().size());
    }

    private static Book book(long id, boolean shelfed, long lastTime) {
        Book book = new Book();
        book.setBookId(id);
        book.setBookTitle("Book " + id);
        book.setShelfed(shelfed);
        book.setLastTime(lastTime);
        return book;
    }

    private static Chapter chapter(long bookId, long chapterId) {
        Chapter chapter = new Chapter();
        chapter.setBookId(bookId);
        chapter.setChapterId(chapterId);
        chapter.setTitle("Chapter " + chapterId);
        return chapter;
    }

    private static List<Long> ids(List<Book> books) {
        List<Long> ids = new ArrayList<>();
        for (Book book : books) {
            ids.add(book.getBookId());
        }
        return ids;
    }

    private static List<Long> chapterIds(List<Chapter> chapters) {
        List<Long> ids = new ArrayList<>();
        for (Chapter chapter : chapters) {
            ids.add((long) chapter.getChapterId());
        }
        return ids;
    }
}
