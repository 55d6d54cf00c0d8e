package com.daltedex.coins.model.bean;

/**
 * The coins a bubble gave.
 */
public class AwardBubbleCoinBean {
}
