/*
 * Tracks a listening position, counted in characters from the start of one chapter's joined page
 * text, and maps it both onto reader pages and onto chunks of text handed to speech playback.
 * initPageInfo must run first: it builds page units from the ReaderState titles, then splits the
 * joined text into chunks of up to 128 characters, then puts the position at the start page. Audio
 * updates (a fraction of the chapter) and TTS updates (a percent of the current chunk) move the
 * position, report progress and duration to the listener, and turn pages when a page boundary is
 * crossed. Seeks jump the position and then either ask the listener to seek or to load the next
 * chapter. Asking for the next chapter sets a loading flag that blocks position updates until
 * setStarted is called.
 */
package com.daltedex.literaturemodule.book.listen.helper

import com.daltedex.literaturemodule.book.listen.entity.ListenUnit
import com.daltedex.literaturemodule.book.listen.entity.PageUnit
import com.daltedex.literaturemodule.book.listen.entity.Voice
import com.daltedex.literaturemodule.book.listen.listener.IPageListener
import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.daltedex.literaturemodule.global.log.Log
import com.dalmeria.readerlib.page.ChapterPage
import com.dalmeria.readerlib.page.ReaderState
import com.tool.matrix_magicring.PreferenceNames

class ListenPageHelper(val listener: IPageListener) {
    private val TAG = ListenPageHelper::class.java.simpleName

    /**
     * mListenIndex indexes mListenUnit, and mPosition is the character offset within the chapter.
     * mPageIndex is the last page reported to the listener, and mCurrentLength is the length of
     * the text last returned by getCurrentListenUnitContent, which updatePositionForTTS needs.
     */
    private var mListenIndex = 0
    private var mPosition = 0
    private var mPageIndex = 0
    private var mCurrentLength = 0

    private var mChapterWords = 0
    private var mChapterContent = ""
    private var mPageUnits: MutableList<PageUnit>? = null
    private var mListenUnit: MutableList<ListenUnit>? = null

    /**
     * Set when a seek hands off to the next chapter, so late progress callbacks cannot move the
     * position of a chapter that is being replaced.
     */
    private var mIsLoading = false

    /**
     * 单字朗读时间
     */
    private var mSingleWordReadTime: Int

    init {
        // The per-character time depends on the voice, and setVoiceName refreshes it.
        mSingleWordReadTime = ListenHelper.getSingleWordReadTime(ListenHelper.getVoiceName().id)
    }

    /**
     * Each page covers the half-open range [sumBeforeUnit, sumBeforeUnit + length). A position
     * equal to the chapter length falls in no range, so it maps to the last page. Example: with
     * pages of 300 and 250 characters, position 300 gives page 1 and position 550 also gives page
     * 1. A position with no match gives 0.
     */
    private fun findPageIndexByPosition(position: Int): Int {
        var index = 0
        mPageUnits?.let { units ->
            if(position == mChapterWords){
                index = units.size - 1
            } else {
                units.forEachIndexed { i, pageUnit ->
                    if(position in pageUnit.sumBeforeUnit until (pageUnit.sumBeforeUnit + pageUnit.length)){
                        index = i
                    }
                }
            }
        }
        return index
    }

    private fun findListenIndexByPosition(position: Int): Int {
        var index = 0
        mListenUnit?.let { units ->
            if(position == mChapterWords){
                index = units.size - 1
            } else {
                units.forEachIndexed { i, listenUnit ->
                    if(position in listenUnit.sumBeforeUnit until (listenUnit.sumBeforeUnit + listenUnit.length)){
                        index = i
                    }
                }
            }
        }
        return index
    }

    /**
     * A move to a neighbouring page uses the step callbacks, and any other move jumps to an
     * absolute index. The stored index is then updated so the same change does not fire twice.
     */
    private fun checkTurnPage() {
        val currentPageIndex = findPageIndexByPosition(mPosition)
        if(mPageIndex != currentPageIndex) {
            Log.d(TAG, PreferenceNames.a("") + mPosition + PreferenceNames.a("") + currentPageIndex + PreferenceNames.a("") + mPageIndex)
            if (currentPageIndex == mPageIndex + 1) {
                listener.turnNextPage()
            } else if (currentPageIndex == mPageIndex - 1) {
                listener.turnPrevPage()
            } else {
                listener.turnPage(currentPageIndex)
            }
            mPageIndex = currentPageIndex
        }
    }

    private fun getListenDuration(): Int {
        return mChapterWords * mSingleWordReadTime
    }

    /**
     * Example: for 1000 characters at 200 per character with the position at 250, the duration is
     * 200000 and the progress is 200000 × 0.25 = 50000.
     */
    private fun getListenProgress(): Int {
        return (getListenDuration() * getListenPercent()).toInt()
    }

    private fun initListenUnits() {
        val units = ArrayList<ListenUnit>()
        val listenStrs = ArrayList<String>()
        // splitStr keeps each delimiter on its piece, and every further split refines the pieces
        // by another delimiter from PreferenceNames.a. The final pieces therefore join back
        // exactly into mChapterContent, which keeps chunk offsets aligned with page offsets.
        splitStr(mChapterContent, "\n").forEach { item ->
            splitStr(item, PreferenceNames.a("")).forEach { item ->
                splitStr(item, PreferenceNames.a("")).forEach { item ->
                    splitStr(item, PreferenceNames.a("")).forEach { item ->
                        splitStr(item, PreferenceNames.a("")).forEach { item ->
                            listenStrs.add(item)
                        }
                    }
                }
            }
        }
        var content = ""
        var accountStr = 0
        // Pieces are packed greedily while the chunk stays at or under 128 characters. accountStr
        // counts every character consumed, so accountStr - content.length is the chunk's start
        // offset. Example: pieces of 100, 50 and 20 give unit(start 0, length 100), then
        // unit(start 100, length 70). A single piece longer than 128 becomes its own chunk
        // unchanged.
        listenStrs.forEachIndexed { index, item ->
            if((content + item).length <= 128){
                content += item
                accountStr += item.length
                if(index == listenStrs.size - 1){
                    units.add(ListenUnit(content, content.length, accountStr - content.length))
                }
            } else {
                units.add(ListenUnit(content, content.length, accountStr - content.length))
                accountStr += item.length
                content = item
                // the last segment still has to become a unit of its own
                if(index == listenStrs.size - 1){
                    units.add(ListenUnit(content, content.length, accountStr - content.length))
                }
            }
        }
        mListenUnit = units
        Log.d(TAG, PreferenceNames.a("") + mListenUnit?.size)
    }

    /**
     * A page's text is made of its chapter titles plus the titles of its ChapterPage entries. Each
     * PageUnit records that text, its length and the running offset, and the final sum becomes
     * mChapterWords.
     */
    private fun initPageUnits(pageList: List<ReaderState>) {
        val content = StringBuilder()
        val units = ArrayList<PageUnit>()
        var accountSum = 0
        pageList.forEach { pageState ->
            val tempContent = StringBuilder()
            pageState.chapters?.forEach { page ->
                tempContent.append(page.title)
            }
            pageState.pages?.forEach { page ->
                if (page is ChapterPage) {
                    tempContent.append(page.title)
                }
            }
            units.add(PageUnit(tempContent.toString(), tempContent.length, accountSum))
            accountSum += tempContent.length
            content.append(tempContent.toString())
        }
        mChapterWords = accountSum
        mChapterContent = content.toString()
        mPageUnits = units
        Log.d(TAG, PreferenceNames.a("") + mPageUnits?.size + PreferenceNames.a("") + mChapterWords)
    }

    private fun initStartPosition(startPageIndex: Int) {
        // The position starts at the first character of the start page, and an out-of-range index
        // falls back to offset 0. Progress is reported at once, so the listener shows the starting
        // point before playback begins.
        mPosition = mPageUnits?.getOrNull(startPageIndex)?.sumBeforeUnit ?: 0
        mListenIndex = findListenIndexByPosition(mPosition)
        listener.onListenProgressChanged(getListenProgress(), getListenDuration())
        mPageIndex = startPageIndex
        Log.d(TAG, PreferenceNames.a("") + mPosition + PreferenceNames.a("") + mPageIndex + PreferenceNames.a("") + mListenIndex)
    }

    /**
     * Example: "a,b," split on "," gives "a,", "b," and "". Every piece except the last gets the
     * delimiter back, so joining the pieces returns the input unchanged.
     */
    private fun splitStr(content: String, replace: String): List<String> {
        val list = ArrayList<String>()
        content.split(replace).forEachIndexed { index, item ->
            val newItem = if(index < content.split(replace).size - 1) item + replace else item
            list.add(newItem)
        }
        return list
    }

    /**
     * The position moves to the end of the current chunk while mListenIndex is left unchanged. The
     * next getCurrentListenUnitContent recomputes the index from the position and so returns the
     * following chunk.
     */
    fun changeToNextListenUnit(){
        Log.d(TAG, PreferenceNames.a("") + mListenIndex)
        mListenUnit?.getOrNull(mListenIndex)?.let { unit ->
            mPosition = unit.sumBeforeUnit + unit.length
            listener.onListenProgressChanged(getListenProgress(), getListenDuration())
        }
    }

    /**
     * The index is recomputed from the position. If the position lies inside the chunk, only the
     * unread tail is returned. Example: a chunk starting at 100 with 80 characters and the
     * position at 130 gives substring(30), which is 50 characters.
     */
    fun getCurrentListenUnitContent(): String? {
        mListenIndex = findListenIndexByPosition(mPosition)
        var content = mListenUnit?.getOrNull(mListenIndex)?.let { unit ->
            val selectedLength = mPosition - unit.sumBeforeUnit
            if(selectedLength > 0 && selectedLength < unit.length){
                unit.content.substring(selectedLength)
            } else {
                unit.content
            }
        }
        mCurrentLength = content?.length ?: 0
        Log.d(TAG, PreferenceNames.a("") + mListenIndex + PreferenceNames.a("") + content + PreferenceNames.a("") + mCurrentLength)
        return content
    }

    fun getListenPercent(): Float {
        return mPosition * 1.0f/ mChapterWords
    }

    /**
     * Relies on mListenIndex as last set by getCurrentListenUnitContent or a seek, and does not
     * move the position.
     */
    fun getNextListenUnitContent(): String? {
        val content = mListenUnit?.getOrNull(mListenIndex + 1)?.content
        Log.d(TAG, PreferenceNames.a("") + (mListenIndex + 1) + PreferenceNames.a("") + content)
        return content
    }

    fun hasNextListenUnit(): Boolean {
        val allCount = mListenUnit?.size ?: 0
        Log.d(TAG, PreferenceNames.a("") + mListenIndex + PreferenceNames.a("") + allCount)
        return mListenIndex + 1 < allCount
    }

    fun initPageInfo(pageList: List<ReaderState>, startPageIndex: Int) {
        Log.d(TAG, PreferenceNames.a("") + pageList.size + PreferenceNames.a("") + startPageIndex + PreferenceNames.a("") + ListenBookManager.getListenBook()?.currentChapterId)
        initPageUnits(pageList)
        initListenUnits()
        initStartPosition(startPageIndex)
    }

    /**
     * progress uses the same scale as getListenProgress, so dividing by the per-character time
     * gives a character offset. A percent of 0.995 or more counts as the chapter's end.
     */
    fun seekListenProgress(progress: Int) {
        mPosition = (progress / mSingleWordReadTime)
        mListenIndex = findListenIndexByPosition(mPosition)
        val percent = getListenPercent()
        Log.d(TAG, PreferenceNames.a("") + mPosition + PreferenceNames.a("") + mListenIndex + PreferenceNames.a("") + percent + PreferenceNames.a("") + ListenBookManager.getListenBook()?.currentChapterId)
        if(percent >= 0.995f){
            mIsLoading = true
            listener.onAutoNextChapter()
        } else {
            listener.onSeekByPercent(getListenPercent())
        }
    }

    fun seekNext15() {
        // Example: at 250 per character, a step of 15000 moves 60 characters. Reaching or passing
        // the chapter length hands off to the next chapter.
        val addPosition = 15000 / mSingleWordReadTime
        mPosition += addPosition
        Log.d(TAG, PreferenceNames.a("") + mPosition + PreferenceNames.a("") + addPosition)
        if(mPosition >= mChapterWords){
            mIsLoading = true
            listener.onAutoNextChapter()
        } else {
            listener.onSeekByPercent(getListenPercent())
        }
    }

    fun seekPrev15() {
        val addPosition = 15000 / mSingleWordReadTime
        mPosition -= addPosition
        // The position is clamped at the chapter's start, and a backward seek never leaves the
        // chapter.
        if(mPosition < 0){
            mPosition = 0
        }
        Log.d(TAG, PreferenceNames.a("") + mPosition + PreferenceNames.a("") + addPosition)
        listener.onSeekByPercent(getListenPercent())
    }

    /**
     * Clears the loading flag so position updates take effect again.
     */
    fun setStarted() {
        mIsLoading = false
    }

    /**
     * Only the rate changes and the position is kept, so durations reported afterwards use the new
     * voice.
     */
    fun setVoiceName(voice: Voice) {
        Log.d(TAG, PreferenceNames.a("") + voice.id)
        mSingleWordReadTime = ListenHelper.getSingleWordReadTime(voice.id)
    }

    /**
     * percent is a fraction of the whole chapter. It is ignored while loading, and mListenIndex is
     * not recomputed here.
     */
    fun updatePositionForAudio(percent: Float) {
        if(mIsLoading){
            Log.d(TAG, PreferenceNames.a(""))
            return
        }
        mPosition = (mChapterWords * percent).toInt()
        Log.d(TAG, PreferenceNames.a("") + mPosition + PreferenceNames.a("") + mListenIndex + PreferenceNames.a("") + getListenPercent() + PreferenceNames.a("") + ListenBookManager.getListenBook()?.currentChapterId)
        listener.onListenProgressChanged(getListenProgress(), getListenDuration())
        checkTurnPage()
    }

    fun updatePositionForTTS(percent: Int) {
        if(mIsLoading){
            Log.d(TAG, PreferenceNames.a(""))
            return
        }
        val start = mListenUnit?.getOrNull(mListenIndex)?.sumBeforeUnit ?: 0
        val unitLength = mListenUnit?.getOrNull(mListenIndex)?.length ?: 0
        // percent runs from 0 to 100 over the text actually spoken. Because that text may start
        // partway into the chunk, the skipped prefix (unitLength - mCurrentLength) is added back.
        // Example: a chunk with start 100 and length 80, with 50 characters spoken and percent 40,
        // gives 100 + 30 + 20 = 150.
        mPosition = (start + (unitLength - mCurrentLength) + mCurrentLength * percent * 1f/100).toInt()
        Log.d(TAG, PreferenceNames.a("") + mPosition + PreferenceNames.a("") + mListenIndex + PreferenceNames.a("") + getListenPercent() + PreferenceNames.a("") + ListenBookManager.getListenBook()?.currentChapterId)
        listener.onListenProgressChanged(getListenProgress(), getListenDuration())
        checkTurnPage()
    }
}
