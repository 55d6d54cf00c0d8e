/*
 * Callback pair a dialog uses to report confirm with data, or close.
 */
package com.daltedex.coins.games.wheel.dialog

/**
 * 弹窗点击回调
 */
interface OnDialogClickListener<T> {
    fun onConfirm(data: T)

    fun onClose()
}
