package com.daltedex.coins.model.bean;

/**
 * The winners shown on the hundred envelope page.
 */
public class UnLockEnvelopeNotiResponse {
}
