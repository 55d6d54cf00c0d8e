/*
 * Remembers, for each book id, which chapter ids have already had a full end ad, so each chapter
 * gets it only once. mMap is the working copy and is loaded at init from the map stored through
 * AdPreference. addFullEndAd adds a chapter without duplicates and then assigns the whole map
 * back. isNeedShowFullEnd returns false only for a chapter already recorded under its book.
 */
package com.daltedex.readerad.util

import com.daltedex.base.tplog.TLog
import com.daltedex.readerad.util.sp.AdPreference
import com.tool.matrix_magicring.PreferenceNames

object ChapterFullEndManager{

    var key = PreferenceNames.decode("")
        private set
    @JvmField
    val TAG = PreferenceNames.decode("")

    var mMap = HashMap<Int, MutableList<Int>>()

    /**
     * Reads and writes of this property go through AdPreference under key. The assignment at the
     * end of addFullEndAd is the only place changes are handed back to it.
     */
    private var map: HashMap<Int, MutableList<Int>> by AdPreference(key, HashMap())

    init {
        if (map != null){
            mMap = map
        }
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + mMap)
    }


    fun addFullEndAd(bookId: Int, chapterId: Int){
        TLog.i(TAG, PreferenceNames.decode("") + bookId + PreferenceNames.decode("") + chapterId)
        if (mMap.containsKey(bookId)){
            var list = mMap[bookId]
            if (list == null){
                list = ArrayList()
                list.add(chapterId)
            }else {
                if (!list.contains(chapterId)){
                    list.add(chapterId)
                }
            }
            mMap[bookId] = list
        }else {
            val list = ArrayList<Int>()
            if (!list.contains(chapterId)){
                list.add(chapterId)
            }
            mMap[bookId] = list
        }
        TLog.i(TAG, PreferenceNames.decode("") + mMap)
        map = mMap
    }

    fun isNeedShowFullEnd(bookId: Int, chapterId: Int): Boolean{
        if (mMap.containsKey(bookId)){
            val list = mMap[bookId]
            if (list != null){
                if (list.contains(chapterId)){
                    TLog.i(TAG, PreferenceNames.decode(""))
                    return false
                }
            }
        }
        TLog.i(TAG, PreferenceNames.decode(""))
        return true
    }

}
