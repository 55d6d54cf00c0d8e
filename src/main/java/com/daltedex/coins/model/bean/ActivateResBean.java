package com.daltedex.coins.model.bean;

/**
 * The server's answer to the coins screen being opened.
 */
public class ActivateResBean {
}
