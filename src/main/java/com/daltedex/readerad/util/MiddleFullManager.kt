/*
 * Counts showings per day and chooses the tu for the next showing. addShowCount resets the stored
 * count to 1 when DateUtils reports a new day. getMiddleFullAdTu looks up the next count in the
 * ranges of TuShowManager and falls back to fullTu from the link interface.
 */
package com.daltedex.readerad.util

import android.util.Log
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.util.sp.AdPreference
import com.tool.matrix_magicring.PreferenceNames

object MiddleFullManager{

    var videoFreeAdMins = 30

    private val MIDDLE_FULL_AD_SHOW_COUNT = PreferenceNames.decode("")
    private var showCount by AdPreference(PreferenceNames.decode(""), 0)

    fun addShowCount() {
        if (DateUtils.isToday()){
            showCount++
        }else{
            DateUtils.setDate()
            showCount = 1
        }
        Log.i(PreferenceNames.decode(""), PreferenceNames.decode("") + showCount)
    }

    fun getMiddleFullAdTu(): Int{
        val tuShowList = TuShowManager.tuShowList
        val linkInterface = InfoManager.linkInterface!!
        val fullTu = linkInterface.getTu().fullTu
        if (tuShowList.size == 0){
            return fullTu
        }
        // Looks one showing ahead: with 2 shown today, count 3 matches a range with start 1 and
        // end 3, and the first matching range in list order wins.
        val count = showCount + 1
        Log.i(PreferenceNames.decode(""), PreferenceNames.decode("") + count)
        for (item in tuShowList){
            if (count in item.start..item.end){
                Log.i(PreferenceNames.decode(""), PreferenceNames.decode("") + item.tu)
                return item.tu
            }
        }
        return fullTu
    }

}
