/*
 * Opens the young-mode reading screen and the book detail screen with explicit intents, each
 * carrying its entrance object as a Serializable extra. toDetailBook also passes a source string
 * under BOOK_FROM_KEY. Both methods add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, because Android needs a new task to start an activity from such a context.
 */
package com.daltedex.literaturemodule.young.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.young.ui.YoungReadActivity
import com.daltedex.literaturemodule.young.ui.bookdetail.YongBookDetailActivity
import com.daltedex.literaturemodule.young.ui.bookdetail.YongBookDetailEntrance
import com.tool.matrix_magicring.PreferenceNames

import java.io.Serializable

object YongIntentHelper {
    @JvmField
    val BOOK_FROM_KEY = PreferenceNames.get("")
    fun toBookRead(context: Context, entrance: BookReadEntrance?) {
        val intent = Intent(context, YoungReadActivity::class.java)
        // The entrance must be non-null and Serializable, or this cast throws before any activity
        // starts.
        intent.putExtra(PreferenceNames.get(""), entrance as Serializable)
        if (context !is Activity) {
            // Assigning flags replaces any flags already on the intent; here the intent is new, so
            // only NEW_TASK is set.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun toDetailBook(context: Context, entrance: YongBookDetailEntrance, from: String = "") {
        val intent = Intent(context, YongBookDetailActivity::class.java)
        intent.putExtra(PreferenceNames.get(""), entrance as Serializable)
        // The from parameter defaults to an empty string, so this extra is always present.
        intent.putExtra(BOOK_FROM_KEY, from)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
