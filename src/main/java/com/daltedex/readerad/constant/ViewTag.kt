/*
 * Holds string tags, each computed once by PreferenceNames.decode when ViewTag is first accessed.
 * The first eleven have private setters, so they are read-only outside the object. The last six
 * can be set from anywhere, so other code may replace them at runtime.
 */
package com.daltedex.readerad.constant

import com.tool.matrix_magicring.PreferenceNames

object ViewTag {

    /**
     * Initializers run top to bottom during object initialization.
     */
    var FIRST: String = PreferenceNames.decode("")
        private set
    var MIDDLE: String = PreferenceNames.decode("")
        private set
    var END: String = PreferenceNames.decode("")
        private set
    var UNLOCK: String = PreferenceNames.decode("")
        private set
    var FULL: String = PreferenceNames.decode("")
        private set
    var END_FULL: String = PreferenceNames.decode("")
        private set
    var END_VIP: String = PreferenceNames.decode("")
        private set
    var END_REC: String = PreferenceNames.decode("")
        private set
    var END_FREE_AD: String = PreferenceNames.decode("")
        private set
    var END_MARKET: String = PreferenceNames.decode("")
        private set
    var END_FULL_FRAGMENT: String = PreferenceNames.decode("")
        private set
    /**
     * From here on the setters are public, and readers see whatever value was last assigned.
     */
    var END_REWARD_AUTHOR: String = PreferenceNames.decode("")
    var END_FULL_RECOMMAND: String = PreferenceNames.decode("")
    var END_FULL_RECOMMEND_MIDDLE: String = PreferenceNames.decode("")
    var END_FREE_AD_V2: String = PreferenceNames.decode("")
    var END_TEXT_CHAIN: String = PreferenceNames.decode("")
    var END_FULL_REC_V2: String = PreferenceNames.decode("")

}
