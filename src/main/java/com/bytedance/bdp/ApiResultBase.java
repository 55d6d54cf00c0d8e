/*
 * Carries the SYNC or ASYNC type of an API result; ApiResult adds the response.
 */
package com.bytedance.bdp;

public class ApiResultBase {
    protected final ApiResultType type;

    public ApiResultBase(ApiResultType type) {
        this.type = type;
    }

    public ApiResultType getType() {
        return type;
    }
}
