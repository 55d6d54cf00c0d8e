package com.daltedex.library.view.adapter

import me.drakeet.multitype.MultiTypeAdapter

/**
 * The library's list adapter: MultiType's adapter, each item class drawn by the ItemViewBinder registered for it.
 */
open class BaseAdapter : MultiTypeAdapter()
