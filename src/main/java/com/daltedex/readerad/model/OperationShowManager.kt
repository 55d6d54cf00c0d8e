/*
 * Tracks, for each book, its progress through an ordered list of priority entries, each with a
 * link, a max and a current count, and stores that state as Gson JSON in preferences. On first
 * access, init restores the fields through readModel and then calls checkData, which wipes memory
 * and the stored string when the saved date is not today. parseModel rebuilds the map from an
 * OperationModel when the config id or the date changes. addCount advances a book's counter and
 * getCurrent reports its first unfinished entry. parseModel and addCount both write a full
 * LocalInfo snapshot through saveModel.
 */
package com.daltedex.readerad.model

import android.text.TextUtils
import android.util.Log
import com.daltedex.dialer.base.pref.PrefUtil
import com.google.gson.Gson
import com.tool.matrix_magicring.PreferenceNames
import java.text.SimpleDateFormat
import java.util.Date

object OperationShowManager {
    var model: OperationModel? = null
    var localID: Int? = null
    var data: String? = null
    /**
     * Maps each book id to its priority list, where a list index is the priority id used by
     * addCount and getCurrent.
     */
    var localHis: HashMap<Int, ArrayList<BookInfo>>? = null
    var start_Chapter_id: Int? = null
    var interval: Int? = null

    private val today: String
        get() {
            // A new formatter is built on every read, and its output is compared as a string with
            // data, so the pattern must match the one used when saving.
            val dateFormat = SimpleDateFormat(PreferenceNames.get(""))
            return dateFormat.format(Date(System.currentTimeMillis()))
        }

    init {
        val localInfo: LocalInfo? = readModel()
        // These stay null when nothing is stored or the stored JSON fails to parse.
        localID = if (localInfo != null) localInfo.id else null
        data = if (localInfo != null) localInfo.data else null
        localHis = if (localInfo != null) localInfo.map else null

        // if the stored data can't be read, create a new map
        if (localHis == null) localHis = HashMap()

        start_Chapter_id = if (localInfo != null) localInfo.start_chapter_id else null
        interval = if (localInfo != null) localInfo.chapter_interval else null

        // if the stored date is not today, clear the data in memory and in preferences
        checkData()
    }

    /**
     * to add read chapter count
     * @param book_id book id
     * @param prority_id current prority level
     */
    fun addCount(book_id: Int, prority_id: Int?) {
        prority_id ?: return

        // Until a config has set these fields, reads are not counted.
        interval ?: return
        start_Chapter_id ?: return
        data ?: return

        //if in this date we have no operationModel , we should ignore the read .
        if (localID == 0) return

        if (localHis == null || !localHis!!.containsKey(book_id)) return

        localHis?.get(book_id)?.let {
            var selected_id = 0
            var selectPrority: BookInfo? = null
            val current = it[prority_id]
            if (current!=null){
                selected_id = prority_id
                // Example: an entry with max 3 and current 2 becomes current 3, and at current 3
                // the following entry starts at 1.
                if ( current.current < current.max){
                    selectPrority = BookInfo(link = current.link,max = current.max,current = current.current+1)
                }else{
                    val next = it[prority_id+1]
                    if (next != null){
                        selected_id = prority_id + 1
                        selectPrority = BookInfo(link = next.link,max = next.max,current = 1)
                    }
                }
            }
            // When no entry was chosen, nothing changes and nothing is saved.
            if (selectPrority != null && localHis != null && localHis!![book_id] != null) {
                // The entry is replaced by a new BookInfo rather than changed in place.
                it[selected_id] = selectPrority
                localHis!![book_id] = it
                saveModel(LocalInfo(localHis, start_Chapter_id!!, interval!!, localID, data))
            }
        }
    }

    fun checkData() {
        // An empty date means the state is already cleared, so it is left alone.
        if (TextUtils.equals(data, today) || TextUtils.isEmpty(data)) return
        PrefUtil.setKey(PreferenceNames.get(""), "")
        localHis = HashMap()
        // A localID of 0 makes addCount ignore reads until parseModel loads a new config.
        localID = 0
        data = ""
    }


    fun getCurrent(book_id: Int): PosInfo? {
        if (localHis == null || !(localHis!!.containsKey(book_id))) return null
        // id follows the list position, so the result names the first entry with current below
        // max; for example [3/3, 1/5] gives prority_id 1 and count 1.
        var id: Int = 0
        localHis!![book_id]?.forEach { bookInfo ->
            if (bookInfo.current < bookInfo.max) {
                return PosInfo(book_id = book_id, prority_id = id, count = bookInfo.current, link = bookInfo.link)
            }
            id++
        }

        return null
    }


    fun parseModel(operationModel: OperationModel?) {
        val current_day = today

        val chapter = operationModel?.result?.exp_chapter_h5_cfg
        if (chapter != null) {
            val id = chapter.id
            // Stored progress is kept only when the config id matches and the saved date is today.
            if (localID == null || id != localID || current_day != data){
                // An empty item list clears the state as checkData does but leaves
                // start_Chapter_id and interval unchanged.
                if (chapter.items!!.size == 0){
                    Log.i(PreferenceNames.get(""), PreferenceNames.get(""))
                    PrefUtil.setKey(PreferenceNames.get(""), "")
                    localHis = HashMap()
                    localID = 0
                    data = ""
                }else{
                    localHis = HashMap()
                    // Every book id gets a fresh list with counts at 0; a book id listed again is
                    // overwritten by the later item.
                    chapter.items?.forEach { items ->
                        items.book_ids.forEach { id ->
                            val prority_list : ArrayList<BookInfo> = ArrayList()
                            items?.prorities?.forEach {
                                prority_list.add(BookInfo(link = it.link, max = it.max, current = 0))
                            }
                            localHis?.put(id, prority_list)
                        }
                    }

                    start_Chapter_id = chapter.start_chapter_id
                    interval = chapter.interval
                    localID = chapter.id
                    data = today
                    saveModel(LocalInfo(localHis, chapter.start_chapter_id, chapter.interval, chapter.id, today))
                }

            }

        }
    }

    fun readModel() : LocalInfo?{
        val stringSp = PrefUtil.getKeyString(PreferenceNames.get(""), "")
        return if (!TextUtils.isEmpty(stringSp)) {
            try {
                val gson = Gson()
                // Any parse exception yields null, so init starts from an empty map.
                gson.fromJson(stringSp, LocalInfo::class.java)
            }catch (e: Exception) {
                null
            }
        }else{
            null
        }
    }

    fun saveModel(localInfo: LocalInfo?){
        localInfo ?: return
        // The whole snapshot replaces whatever string was stored before.
        val toJson = Gson().toJson(localInfo)
        PrefUtil.setKey(PreferenceNames.get(""), toJson)
    }
}
