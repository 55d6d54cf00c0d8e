/*
 * Opens the two read-feedback screens, passing the entrance as an intent extra.
 */
package com.daltedex.literaturemodule.global

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.daltedex.literaturemodule.book.read.ReadFeedbackEntrance
import com.daltedex.literaturemodule.book.read.readfeedback.BadInformationActivity
import com.daltedex.literaturemodule.book.read.readfeedback.ReadFeedbackActivity
import com.tool.matrix_magicring.PreferenceNames

object IntentHelper {
    private val TAG = IntentHelper::class.java.simpleName

    /**
     * A key read from PreferenceNames once, when the object is initialised.
     */
    @JvmField
    val BOOK_FROM_KEY = PreferenceNames.get("")

    fun toBookReport(context: Context, entrance: ReadFeedbackEntrance) {
        // The extra's key is also looked up through PreferenceNames on each call.
        val intent = Intent(context, BadInformationActivity::class.java)
        intent.putExtra(PreferenceNames.get(""), entrance)
        // Starting an activity from a non-Activity context such as an Application throws unless
        // NEW_TASK is set, so plain Activities leave the flags alone.
        if(context !is Activity){
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun toReadFeedback(context: Context, entrance: ReadFeedbackEntrance) {
        val intent = Intent(context, ReadFeedbackActivity::class.java)
        intent.putExtra(PreferenceNames.get(""), entrance)
        // Same rule as toBookReport.
        if(context !is Activity){
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
