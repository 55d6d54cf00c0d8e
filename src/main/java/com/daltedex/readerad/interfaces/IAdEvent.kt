/*
 * Callback contract with a single method that receives a string tag in onAdClose.
 */
package com.daltedex.readerad.interfaces

interface IAdEvent {
    fun onAdClose(tag: String)
}
