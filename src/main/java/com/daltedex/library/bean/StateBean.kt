/*
 * Pairs a string key with a value of any non-null type, both mutable.
 */
package com.daltedex.library.bean

data class StateBean(var key: String, var value: Any)
