package com.daltedex.coins.model.bean;

/**
 * A check-in request: whether the check-in's coins are doubled (1) or not (0).
 */
public class CheckinReqBean {
    private int is_double;

    public CheckinReqBean(int is_double) {
        this.is_double = is_double;
    }
}
