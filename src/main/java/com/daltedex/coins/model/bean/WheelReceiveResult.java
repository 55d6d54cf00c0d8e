package com.daltedex.coins.model.bean;

/**
 * The answer to a lucky wheel draw.
 */
public class WheelReceiveResult {
}
