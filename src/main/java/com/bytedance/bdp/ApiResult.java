package com.bytedance.bdp;

/**
 * The result of BaseApi.invoke: ASYNC when the answer comes later, else the answer.
 */
public class ApiResult extends ApiResultBase {
    public static final ApiResult ASYNC = new ApiResult(ApiResultType.ASYNC, null);

    private final ApiResponse response;

    public ApiResult(ApiResultType type, ApiResponse response) {
        super(type);
        this.response = response;
    }

    public ApiResponse getResponse() {
        return response;
    }
}
