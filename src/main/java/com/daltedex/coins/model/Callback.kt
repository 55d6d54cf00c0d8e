/*
 * Single-method listener that receives a value of type T, possibly null.
 */
package com.daltedex.coins.model

interface Callback<T> {

    fun call(callEntity: T?)
}
