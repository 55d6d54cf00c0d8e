/*
 * Singleton whose isVip returns false on every call; instance holds the one object the private
 * constructor allows.
 */
package common.account

/**
 * 会员状态。应用里没有开通会员的入口（阅读页的 toPayVip 为空），用户都不是会员
 */
class VipManager private constructor() {

    fun isVip(): Boolean = false

    companion object {
        @JvmStatic
        val instance = VipManager()
    }
}
