/*
 * Listener that takes any number of java.util.Objects arguments in one call.
 */
package com.daltedex.coins.model

import java.util.Objects

interface Callbacks {

    fun call(vararg objects: Objects)
}
