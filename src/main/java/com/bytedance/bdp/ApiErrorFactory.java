package com.bytedance.bdp;

/**
 * Builds the common API errors; every API handler is one.
 */
public class ApiErrorFactory {
    public static final ApiErrorFactory INSTANCE = new ApiErrorFactory();

    public ApiResponse buildMissingParamError(String apiName, String paramName) {
        return ApiResponse.ApiResultBuilder.error(apiName, String.format("parameter %s is required", paramName), 20000)
                .build();
    }
}
