/*
 * Holds two string constants, each read once from PreferenceNames when the companion object is
 * first initialised and exposed to Java as static fields.
 */
package com.daltedex.literaturemodule.data.net.service

import com.tool.matrix_magicring.PreferenceNames

interface Api {

    companion object {
        @JvmField
        val LOGIN_DOMAIN: String = PreferenceNames.get("")

        @JvmField
        val LOGIN_DOMAIN_NAME: String = PreferenceNames.get("")

    }
}
