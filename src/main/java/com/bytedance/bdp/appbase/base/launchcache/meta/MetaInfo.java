package com.bytedance.bdp.appbase.base.launchcache.meta;

/**
 * The meta data of a mini-app as the launch cache keeps it.
 */
public class MetaInfo {
}
