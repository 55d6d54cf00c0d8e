package com.daltedex.literaturemodule.data.net.module.book;

import com.daltedex.library.net.model.BaseHttpResult;

/** The server's answer about a book. */
public class BookResponse extends BaseHttpResult<BookResult> {
}
