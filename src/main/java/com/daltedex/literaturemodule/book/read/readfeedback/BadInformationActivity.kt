/*
 * Reuses the reading-feedback screen for reporting bad content, changing only the appeal type, the
 * title and the list of reasons.
 */
package com.daltedex.literaturemodule.book.read.readfeedback

import com.daltedex.literaturemodule.R

/**
 * 不良信息举报：与阅读反馈同一页面，问题为不良信息的类别
 */
class BadInformationActivity : ReadFeedbackActivity() {

    override val appealType: Int = 2

    /**
     * The title and reasons come from resources; everything else is ReadFeedbackActivity's
     * behaviour.
     */
    override val titleRes: Int = R.string.read_bad_information_title

    override val reasonsRes: Int = R.array.read_bad_information_reasons
}
