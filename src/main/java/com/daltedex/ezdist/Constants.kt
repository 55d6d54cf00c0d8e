/*
 * Shared top-level constants for the upgrade client. They cover numeric defaults, dialog type
 * codes and hour conversions. They also hold decoded strings used as an API host and path, the
 * preferences name, stored keys, usage field names and a display separator.
 */
package com.daltedex.ezdist

import com.tool.matrix_magicring.PreferenceNames.decode

const val DEFAULT_FREQUENCY = 8
const val DEFAULT_DISPLAY_NUMBER = 5
/**
 * -1 lies outside the 1 to 3 range of the concrete dialog types, so it cannot be mistaken for one
 * of them.
 */
const val DIALOG_TYPE_DEFAULT = -1
const val DIALOG_TYPE_NORMAL = 1
const val DIALOG_TYPE_FORCE = 2
const val DIALOG_TYPE_FORCE_NATIVE = 3
const val DEFAULT_RULE_ID = -1
/**
 * 3,600,000 milliseconds per hour as an Int; products with up to 596 hours still fit, since 597
 * hours exceeds Int.MAX_VALUE.
 */
const val HOUR_2_MSEC = 60 * 60 * 1000
const val HOUR_2_SEC = 60 * 60

@JvmField val API_HOST = decode("")
@JvmField val API_UPGRADE = decode("")

@JvmField val SP_NAME = decode("")
@JvmField val USAGE_TYPE_EZUPGRADE = decode("")
@JvmField val USAGE_PATH = decode("")
@JvmField val USAGE_PATH_EXCEPTION = decode("")
@JvmField val USAGE_PATH_ILLEGAL = decode("")

@JvmField val KEY_FREQUENCY = decode("")
@JvmField val KEY_LAST_REQUEST_TIME = decode("")
@JvmField val KEY_LAST_APP_VERSION_CODE = decode("")
@JvmField val KEY_TARGET_APP_VERSION_CODE = decode("")
@JvmField val KEY_SESSION_ID = decode("")
@JvmField val KEY_RULE_ID = decode("")
@JvmField val KEY_RESPONSE_DIALOG_DATA = decode("")
@JvmField val KEY_DIALOG_DISPLAY_NUMBER_DATA = decode("")
@JvmField val KEY_LAST_DIALOG_TYPE = decode("")
@JvmField val KEY_BUNDLE_DIALOG_DATA = decode("")


/**
 * Field names for usage maps; each value reaches the recorder under the name set here.
 */
@JvmField val USAGE_SESSION_ID = decode("")
@JvmField val USAGE_STAGE = decode("")
@JvmField val USAGE_DIALOG_TYPE = decode("")
@JvmField val USAGE_LAST_APP_V_CODE = decode("")
@JvmField val USAGE_LAST_FREQUENCY = decode("")
@JvmField val USAGE_RES_RULE_ID = decode("")
@JvmField val USAGE_FAILED_PERMISSIONS = decode("")
@JvmField val USAGE_IS_INITIALIZED = decode("")
@JvmField val USAGE_ACTIVITY_NAME = decode("")
@JvmField val USAGE_IS_DESTROYED = decode("")
@JvmField val USAGE_IS_FINISHING = decode("")
@JvmField val USAGE_CLASS_NAME = decode("")
@JvmField val USAGE_METHOD_NAME = decode("")
@JvmField val USAGE_EXCEPTION_MSG = decode("")
@JvmField val USAGE_ILLEGAL_MSG = decode("")
@JvmField val USAGE_TOKEN = decode("")

@JvmField val SEPARATOR_DISPLAY = decode("")
