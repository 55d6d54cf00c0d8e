package com.daltedex.coins.model.bean;

/**
 * A sleep reward request.
 */
public class SleepRequestBean {
}
