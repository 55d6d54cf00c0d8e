/*
 * Pairs any payload with an int type code that multi-item list adapters read through getItemType.
 */
package com.daltedex.literaturemodule.utils

import com.chad.library.adapter.base.entity.MultiItemEntity

class DataWrapper(var any: Any?, var type: Int) : MultiItemEntity {
    override fun getItemType() = type

}
