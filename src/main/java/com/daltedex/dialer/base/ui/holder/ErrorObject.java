package com.daltedex.dialer.base.ui.holder;

/**
 * The item of a list whose data failed to load.
 */
public class ErrorObject {
}
