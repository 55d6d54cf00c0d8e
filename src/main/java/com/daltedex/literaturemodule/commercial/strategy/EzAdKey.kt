package com.daltedex.literaturemodule.commercial.strategy

/**
 * 广告实验参数在实验配置中的键
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class EzAdKey(val key: String)
