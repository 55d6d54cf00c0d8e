/*
 * Persists whether the privacy policy was accepted as one boolean in SharePreUtils under a single
 * decoded key; reads default to false, so a user who never answered counts as not accepted.
 */
package com.daltedex.business.utils

import android.content.Context
import com.tool.matrix_magicring.PreferenceNames

object PrivacyPolicySetting {

    private val SP_IS_PRIVACY_POLICY_ACCEPTED = PreferenceNames.decode("");

    fun isPrivacyPolicyAccepted(context: Context): Boolean {
        return SharePreUtils.getInstance(context).getBoolean(SP_IS_PRIVACY_POLICY_ACCEPTED, false)
    }

    fun setPrivacyPolicyState(context: Context, accepted: Boolean) {
        SharePreUtils.getInstance(context).putBoolean(SP_IS_PRIVACY_POLICY_ACCEPTED, accepted)
    }

}
