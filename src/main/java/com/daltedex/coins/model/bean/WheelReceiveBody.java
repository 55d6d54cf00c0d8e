package com.daltedex.coins.model.bean;

/**
 * A lucky wheel draw request.
 */
public class WheelReceiveBody {
}
