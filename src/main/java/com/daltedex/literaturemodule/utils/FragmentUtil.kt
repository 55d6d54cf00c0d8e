/*
 * Replaces what one container shows: a single transaction removes the manager's current fragments,
 * then puts the new fragment into layoutId with fade animations. commitAllowingStateLoss lets it
 * run after state is saved, and any thrown error is only logged.
 */
package com.daltedex.literaturemodule.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.global.log.Log
import com.tool.matrix_magicring.PreferenceNames

object FragmentUtil {
    fun replaceFragment(manager: FragmentManager, layoutId: Int, fragment: Fragment) {
        try {
            val transaction = manager.beginTransaction()
            // manager.fragments covers every container, not just layoutId; null entries are
            // skipped.
            manager.fragments.forEach {
                it ?: return@forEach
                transaction.remove(it)
            }
            transaction
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(layoutId, fragment)
            transaction.commitAllowingStateLoss()
        } catch (e:Throwable) {
            Log.e(e, PreferenceNames.decode(""))
        }
    }
}
