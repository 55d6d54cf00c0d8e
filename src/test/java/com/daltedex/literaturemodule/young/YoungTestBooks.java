/*
 * Builds in-memory Book objects with made-up fields and a given number of chapters, for the
 * young-mode tests.
 */
package com.daltedex.literaturemodule.young;

import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.data.db.entity.Chapter;

import java.util.ArrayList;
import java.util.List;

/** Made-up books for the young-mode shelf and detail tests. */
final class YoungTestBooks {
    private YoungTestBooks() {
    }

    /**
     * Chapters are numbered 1 to chapterCount with titles such as "Chapter 2". Each unique id is
     * id * 1000 + i, so book 950's third chapter gets 950003. A chapterCount of zero gives an
     * empty chapter list.
     */
    static Book book(long id, String title, int gender, int chapterCount) {
        Book book = new Book();
        book.setBookId(id);
        book.setBookTitle(title);
        book.setBookAuthor("Author " + id);
        book.setBookDesc("About " + title);
        book.setGender(gender);
        book.setRating("8.6");
        book.setPopularity(25000);
        book.setReadersCount(1200);
        book.setBookChapterNumber(chapterCount);
        List<Chapter> chapters = new ArrayList<>();
        for (int i = 1; i <= chapterCount; i++) {
            Chapter chapter = new Chapter();
            chapter.setChapterUniqueId(id * 1000 + i);
            chapter.setChapterId(i);
            chapter.setBookId(id);
            chapter.setTitle("Chapter " + i);
            chapters.add(chapter);
        }
        book.setChapters(chapters);
        return book;
    }
}
