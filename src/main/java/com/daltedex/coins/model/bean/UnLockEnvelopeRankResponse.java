package com.daltedex.coins.model.bean;

/**
 * The ranking of the hundred envelope page.
 */
public class UnLockEnvelopeRankResponse {
}
