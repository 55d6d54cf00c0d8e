package com.daltedex.readerad.constant

/**
 * Switches shared by the reader's ad contracts.
 */
object AdConfConstant {
    /** Whether showing the next full-page ad counts towards the operation (H5) page's interval. */
    var isAllowFAddCount = true
}
