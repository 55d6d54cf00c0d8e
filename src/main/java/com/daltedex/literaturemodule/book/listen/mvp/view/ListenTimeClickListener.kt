package com.daltedex.literaturemodule.book.listen.mvp.view

import android.view.View

// Clicks on the listen-time entry of the panel are ignored here.
object ListenTimeClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
