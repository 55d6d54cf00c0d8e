/*
 * Callback the check-in dialog invokes when the user confirms an open senior check-in.
 */
package com.daltedex.coins.checkin.dialog

interface SeniorCheckInListener {
    fun startSeniorCheckIn()

}
