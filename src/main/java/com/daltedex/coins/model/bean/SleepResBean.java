package com.daltedex.coins.model.bean;

/**
 * The answer to a sleep reward request.
 */
public class SleepResBean {
}
