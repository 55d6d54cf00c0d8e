package com.daltedex.coins.tasks.envelope;

/**
 * The newer award's withdraw record.
 */
public class WithdrawRecordBean {
}
