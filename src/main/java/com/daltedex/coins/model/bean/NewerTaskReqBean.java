package com.daltedex.coins.model.bean;

/**
 * A finished newer task, sent to the server.
 */
public class NewerTaskReqBean {
}
