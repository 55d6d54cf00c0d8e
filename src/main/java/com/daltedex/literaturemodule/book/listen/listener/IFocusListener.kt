package com.daltedex.literaturemodule.book.listen.listener

/** Audio focus of listen-to-book gained back or lost (another player, a call, headphones pulled out). */
interface IFocusListener {

    fun onFocusGain()

    fun onFocusLoss()
}
