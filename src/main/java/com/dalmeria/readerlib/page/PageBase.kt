/*
 * Base for every page type, tied to its PageLoader; index stays -1 until a position is assigned.
 */
package com.dalmeria.readerlib.page

open class PageBase(val loader: PageLoader) {
    var index: Int = -1
}
