/*
 * Lists the kinds of package-load failure with the string reports use. getCode and getValue both
 * give that string, and PkgLoadErrorStep is another name for the enum.
 */
package com.bytedance.bdp

/**
 * Why loading a package failed, as reports name it.
 */
enum class ErrorCode(private val code: String) {
    UNKNOWN("unknown"),
    FILE_NOT_FOUND("file_not_found"),
    NETWORK_ERROR("network_error"),
    MAGIC_STRING_ERROR("magic_string_error"),
    INVALID_URL("invalid_url"),
    PKG_FILE_OFFSET_WRONG("pkg_file_offset_wrong"),
    UNSUPPORT_TTAPKG_VERSION("unsupport_ttapkg_version");

    fun getCode(): String = code

    fun getValue(): String = code
}

typealias PkgLoadErrorStep = ErrorCode
