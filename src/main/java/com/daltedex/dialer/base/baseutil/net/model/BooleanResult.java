package com.daltedex.dialer.base.baseutil.net.model;

/**
 * A result that is only yes or no.
 */
public class BooleanResult {
    public boolean result;
}
