package com.daltedex.readerad.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small cache of drawn ad bitmaps that keeps the most recently used ones (maxSize entries); putting no
 * bitmap removes the entry.
 */
public class BitmapLruCache<K, V> {
    private final LinkedHashMap<K, V> mMap;

    public BitmapLruCache(final int maxSize) {
        mMap = new LinkedHashMap<K, V>(maxSize + 1, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return mMap.get(key);
    }

    public synchronized void put(K key, V value) {
        if (value == null) {
            mMap.remove(key);
        } else {
            mMap.put(key, value);
        }
    }

    public synchronized V remove(K key) {
        return mMap.remove(key);
    }
}
