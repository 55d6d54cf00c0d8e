/*
 * One shared page index, 0 until set, overwritten by each setPosition call.
 */
package common.reader.page

/**
 * 阅读页刷新时保留的当前页序号
 */
object PagePositionStore {
    private var position = 0

    @JvmStatic
    fun getPosition(): Int = position

    @JvmStatic
    fun setPosition(pos: Int) {
        position = pos
    }
}
