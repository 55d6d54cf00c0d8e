/*
 * Decides, per chapter, whether listening uses the server's recorded audio or text-to-speech, and
 * reports the answer to IResourceListener.onFetchResource. fetchChapterAudio asks the server for
 * the current chapter in the chosen voice. Any failure, including a failure to build the service,
 * is turned into a text-to-speech result. Each call disposes the request before it, so a late
 * answer for an earlier chapter never reaches the listener.
 */
package com.daltedex.literaturemodule.book.listen.helper

import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.net.model.ApiEngine
import com.daltedex.library.net.model.BaseHttpResult
import com.daltedex.library.net.model.HttpResultFunc
import com.daltedex.library.utils.rx.RxUtils
import com.daltedex.literaturemodule.book.listen.entity.ListenBook
import com.daltedex.literaturemodule.book.listen.listener.IResourceListener
import com.daltedex.literaturemodule.data.net.module.book.ChapterAudioResult
import com.daltedex.literaturemodule.data.net.service.ListenService
import com.daltedex.literaturemodule.global.log.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Finds what a chapter is listened with: the server's recorded audio of the chapter in the chosen voice, or, when
 * the server has none or can't be asked, the text-to-speech engine ([ChapterAudioResult.useAudio] false).
 */
class ListenResourceHelper(val listener: IResourceListener) {
    private val TAG = ListenResourceHelper::class.java.simpleName

    /**
     * Built on first use. If building throws, the try below turns the throw into an error stream,
     * and the lazy value is built again on the next access.
     */
    private val mService: ListenService by lazy {
        ApiEngine.getInstance().getCloudApi(ListenService::class.java)
    }

    /**
     * The pending request, disposed by each new fetch and by changeAudioToTTS.
     */
    private var mDisposable: Disposable? = null

    fun fetchChapterAudio(book: ListenBook?) {
        // With no book, nothing is requested and the listener is not called.
        book ?: return
        // The chapter id is read before the request, so the fallback reports the chapter that was
        // asked for.
        val chapterId = book.currentChapterId
        // The same tone id goes into both the request and the fallback result.
        val tone = ListenHelper.getVoiceName().id
        mDisposable?.dispose()
        val request = try {
            mService.fetchChapterAudio(AccountUtil.getAuthToken(), book.bookId, chapterId, tone)
        } catch (e: Throwable) {
            // the service can't be made (no server address): nothing to ask
            Observable.error<BaseHttpResult<ChapterAudioResult>>(e)
        }
        // HttpResultFunc unwraps the ChapterAudioResult from the server's wrapper. The request
        // runs on io threads and answers on the main thread.
        mDisposable = request
                .map(HttpResultFunc<ChapterAudioResult>())
                .compose(RxUtils.schedulerIO2Main())
                .subscribe({ result ->
                    listener.onFetchResource(result)
                }, { e ->
                    Log.d(TAG, "chapter audio not fetched, text-to-speech: $e")
                    // useAudio set to false tells the listener to speak this chapter with
                    // text-to-speech.
                    listener.onFetchResource(ChapterAudioResult(chapterId, tone, false))
                })
    }

    /**
     * Switches to text-to-speech at once without asking the server, cancelling any pending fetch
     * so its answer cannot override this choice.
     */
    fun changeAudioToTTS(book: ListenBook?) {
        book ?: return
        mDisposable?.dispose()
        listener.onFetchResource(ChapterAudioResult(book.currentChapterId, ListenHelper.getVoiceName().id, false))
    }
}
