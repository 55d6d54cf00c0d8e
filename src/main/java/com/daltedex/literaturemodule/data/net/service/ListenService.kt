/*
 * Fetches the audio for one chapter of a book, identified by book id, chapter id and tone, with
 * the result wrapped in BaseHttpResult.
 */
package com.daltedex.literaturemodule.data.net.service

import com.daltedex.library.net.model.BaseHttpResult
import com.daltedex.literaturemodule.data.net.module.book.ChapterAudioResult

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ListenService {
  @GET("/doReader/api/book/chapter/audio")
  fun fetchChapterAudio(
    @Query("_token") token: String,
    @Query("book_id") bookId: Long,
    @Query("chapter_id") chapterId: Long,
    @Query("tone") tone: String,
    ): Observable<BaseHttpResult<ChapterAudioResult>>
}
