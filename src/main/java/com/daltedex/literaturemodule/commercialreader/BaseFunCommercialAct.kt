/*
 * Abstract reader activity on top of BaseADReaderActivity that adds one mutable string list,
 * shared by every subclass and instance in the process.
 */
package com.daltedex.literaturemodule.commercialreader

import com.daltedex.literaturemodule.commercial.core.BaseADReaderActivity

abstract class BaseFunCommercialAct : BaseADReaderActivity(){

    companion object {
        /**
         * 访问时可操作数据
         */
        val CONTRACT_TAG: MutableList<String> = arrayListOf()
    }

}
