/*
 * Generic action that takes any number of arguments and returns a T.
 */
package com.daltedex.coins.model

interface DoSomeThing<out T> {

    fun execute(vararg objects: Any): T
}
