package com.daltedex.coins.model.bean;

/**
 * A request for a bubble's coins.
 */
public class BubbleCoinReqBean {
}
