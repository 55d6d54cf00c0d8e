package com.daltedex.dialer.base.ui.holder;

/**
 * The item of a list that has no data.
 */
public class NoDataObject {
}
