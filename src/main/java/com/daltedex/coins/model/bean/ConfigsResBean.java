package com.daltedex.coins.model.bean;

/**
 * The coins settings the server sends.
 */
public class ConfigsResBean {
}
