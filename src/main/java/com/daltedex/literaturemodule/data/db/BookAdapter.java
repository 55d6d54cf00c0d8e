/*
 * Declares the operations a store of books and chapters provides. It saves one book, a list of
 * books or a list of chapters. It reads all books, in order or not, the shelf, reading-record and
 * crs lists, or a single book or chapter by id. It deletes books by id, by object or all at once,
 * and chapters by book id.
 */
package com.daltedex.literaturemodule.data.db;

import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.data.db.entity.Chapter;

import java.util.List;

/**
 * Where the books and chapters of one user are kept (DBHandler works through it).
 */
public interface BookAdapter {
    void saveBooks(List<Book> books);

    void saveBook(Book book);

    List<Book> getAllBooks();

    List<Book> getAllBooksByOrder();

    List<Book> getShelfBooks();

    List<Book> getReadRecordBooks();

    List<Book> getCrsBooks();

    Book getBook(long bookId);

    void deleteAllBook();

    void deleteAllChapter();

    void deleteCrsBook();

    Chapter getChapter(long bookId, long chapterId);

    Chapter getChapterLocal(long bookId, long chapterId);

    List<Chapter> getChapters(long bookId);

    void saveChapters(List<Chapter> chapters);

    void removeBooksByIds(List<Long> ids);

    void removeBooks(List<Book> books);

    void removeChapterByBookId(long bookId);

    void removeChaptersByBookId(List<Long> bookIds);
}
