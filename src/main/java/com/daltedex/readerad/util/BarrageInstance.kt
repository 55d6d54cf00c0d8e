/*
 * Fills a BarrageView with scrolling comments for a fixed table of ten book ids. The init block
 * pairs each id with a string-array resource by position, and isTopTenBook checks that pairing.
 * renderBarrageView sets the view's options, draws random strings from the book's array without
 * reusing an entry, and hands ten items to an adapter. Each item is shown through ViewHolder,
 * which puts its text into a TextView.
 */
package com.daltedex.readerad.util

import android.content.Context
import android.view.View
import android.widget.TextView
import com.daltedex.readerad.R
import com.daltedex.readerad.ui.barrage.BarrageAdapter
import com.daltedex.readerad.ui.barrage.BarrageData
import com.daltedex.readerad.ui.barrage.BarrageView
import com.qq.e.comm.util.StringUtil
import com.tool.matrix_magicring.PreferenceNames
import java.util.HashSet
import java.util.LinkedList
import java.util.Random

object BarrageInstance {

    private val barrageBooks = mutableMapOf<String, Int>()

    private const val DefaultBarrageCount = 10

    /**
     * Must keep the same order and length as barrageBookKey, because init pairs the two lists by
     * index.
     */
    private val barrageBookIds = listOf(
        PreferenceNames.decode(""),
        PreferenceNames.decode(""),
        PreferenceNames.decode(""),
        PreferenceNames.decode(""),
        PreferenceNames.decode(""),
        PreferenceNames.decode(""),
        PreferenceNames.decode(""),
        PreferenceNames.decode(""),
        PreferenceNames.decode(""),
        PreferenceNames.decode("")
        //10
    )

    private val barrageBookKey = listOf(
        R.array.barrage01, R.array.barrage02, R.array.barrage03, R.array.barrage04, R.array.barrage05,
        R.array.barrage06, R.array.barrage07, R.array.barrage08, R.array.barrage09, R.array.barrage10

    )

    init {
        // Reads indexes 0 to 9 of both lists, so each list needs at least ten entries when the
        // object first loads.
        for (i in 1..10){
            barrageBooks[barrageBookIds[i-1]] = barrageBookKey[i-1]
        }
    }

    private fun getRandomBarrages(context: Context?, bookId: String): Array<String>{
        return getRandomBarrages(context, bookId, DefaultBarrageCount)
    }

    /**
     * Returns an empty array for an id with no resource. Otherwise it needs a non-null context,
     * and the array must hold at least count entries, or nextInt would get a bound of zero.
     */
    private fun getRandomBarrages(context: Context?, bookId: String, count: Int): Array<String>{
        val barrageResId = barrageBooks[bookId]
        if (barrageResId == null || barrageResId == 0){
            return arrayOf()
        }
        val barrages = context!!.resources.getStringArray(barrageResId)
        val random = Random()
        val result = Array(count){""}
        // pick without repetition: the picked entry is removed by shifting the rest down
        for (i in 0 until count){
            // With 12 entries, step 0 picks from indexes 0..11; the shift below then closes the
            // gap, so step 1 picks from the remaining 11 in 0..10, and so on.
            val index = random.nextInt(barrages.size - i)
            result[i] = barrages[index]
            for (j in index until barrages.size - i - 1){
                barrages[j] = barrages[j+1]
            }
        }
        val set: MutableSet<String> = HashSet()
        for (item in result){
            set.add(item)
        }
        return result
    }

    /**
     * True only when the id maps to a non-zero resource id, which means it is one of the ten ids
     * in the table.
     */
    fun isTopTenBook(bookId: String): Boolean{
        val barrageResId = barrageBooks[bookId]
        if (barrageResId == null || barrageResId == 0){
            return false
        }
        return true
    }

    fun renderBarrageView(barrageView: BarrageView, bookId: String){
        // For an empty id, the view is left as it was, with no options or adapter set.
        if (StringUtil.isEmpty(bookId)){
            return
        }
        val options = BarrageView.Options()
            .setGravity(1)
            .setInterval(95)
            .setSpeed(300, 29)
            .setModel(1)
            .setRepeat(-1)
            .setClick(false)

        barrageView.setOptions(options)
        val barrageAdapter = object : BarrageAdapter<BarrageData>(null, barrageView.context){
            override fun onCreateViewHolder(root: View?, type: Int): BarrageAdapter.BarrageViewHolder<BarrageData> {
                return ViewHolder(root)
            }

            override fun getItemLayout(item: BarrageData?): Int {
                return R.layout.barrage_item_normal
            }

        }
        val barrageArray = getRandomBarrages(barrageView.context, bookId)
        val barrageCount = barrageArray.size
        val barrageDataList = LinkedList<BarrageData>()
        // Always builds ten items, and i%barrageCount cycles through the drawn strings: with 10
        // drawn, item i uses string i. It expects an id for which isTopTenBook is true, because an
        // empty draw leaves barrageCount at 0.
        for (i in 0..9){
            val str = barrageArray[i%barrageCount]
            barrageDataList.add(BarrageData(str, 0, i))
        }

        barrageAdapter.addList(barrageDataList)
        barrageView.setAdapter(barrageAdapter)
    }

    /**
     * A missing item_barrage_content view makes onBind do nothing, and null data sets the text to
     * null.
     */
    class ViewHolder : BarrageAdapter.BarrageViewHolder<BarrageData> {
        private val mContent: TextView?

        constructor(itemView: View?) : super(itemView) {
            mContent = itemView?.findViewById(R.id.item_barrage_content)
        }

        override fun onBind(data: BarrageData?) {
            mContent?.text = data?.content
        }
    }



}
