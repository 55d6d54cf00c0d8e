package com.daltedex.base.model.bean;

/**
 * The answer to a watched reward video.
 */
public class WatchVideoResponse {
}
