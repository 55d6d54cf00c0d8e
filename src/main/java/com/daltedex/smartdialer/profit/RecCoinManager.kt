/*
 * Returns a label picked at random from a fixed list of three strings, used to fill each shelf
 * book's availableCoin.
 */
package com.daltedex.smartdialer.profit

import com.daltedex.base.tplog.TLog
import com.daltedex.benefit.task.RandomUtils

object RecCoinManager {

    private val coinList = ArrayList<String>()

    init {
        coinList.add("3888+")
        coinList.add("4888+")
        coinList.add("5888+")
    }

    fun randomCoins(): String {
        val index = RandomUtils.getInt(0, coinList.size)
        TLog.i("RecCoinManager", "index:$index")
        // An index outside the list yields an empty string.
        if (index < 0 || index >= coinList.size) {
            return ""
        }
        return coinList[index]
    }
}
