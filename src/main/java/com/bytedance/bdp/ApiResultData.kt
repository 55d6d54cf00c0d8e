/*
 * Holds an API result type plus an optional data payload, which stays null when only the type is
 * given.
 */
package com.bytedance.bdp

class ApiResultData : ApiResultBase {
    private var data: Any? = null

    constructor(type: ApiResultType) : super(type) {}
    constructor(type: ApiResultType, data: Any) : this(type) {
        this.data = data
    }

    fun getData(): Any? {
        return data
    }

    override fun toString(): String {
        return "Result(type=" + type + ", data=" + data + ")"
    }
}
