/*
 * Callback contract whose single method receives a boolean flag for checkShowBottomAD.
 */
package com.daltedex.readerad.interfaces

interface IBottomAdEvent {
    fun checkShowBottomAD(isShowAD: Boolean)
}
