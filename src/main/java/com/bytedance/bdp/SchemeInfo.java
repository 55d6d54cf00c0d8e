package com.bytedance.bdp;

import java.util.Map;

/**
 * The values of the scheme a mini-app was opened with.
 */
public class SchemeInfo {
    private final Map<String, Object> schemeMap;

    public SchemeInfo(Map<String, Object> schemeMap) {
        this.schemeMap = schemeMap;
    }

    public Map<String, Object> getSchemeMap() {
        return schemeMap;
    }
}
