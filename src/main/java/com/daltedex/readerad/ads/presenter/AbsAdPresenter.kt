package com.daltedex.readerad.ads.presenter

import com.daltedex.base.tplog.TLog
import com.tool.matrix_magicring.PreferenceNames

/**
 * Base of the reader's ad presenters.
 * (Smallest version written by the young-mode shelf; the reader-ad part owns it.)
 */
abstract class AbsAdPresenter {

    companion object {
        /** Notes that an ad space is about to be asked for. */
        @JvmStatic
        fun trigger(tu: Int) {
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + tu)
        }
    }
}
