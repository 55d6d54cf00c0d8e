package com.daltedex.coins.model.bean;

/**
 * A check-in request.
 */
public class CheckinReqBean {
}
