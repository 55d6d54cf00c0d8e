package com.daltedex.literaturemodule.global

import java.io.Serializable

/**
 * 数据封装类
 */
class DataWrapper(var any: Any, var kind: DataWrapperKind) : Serializable
