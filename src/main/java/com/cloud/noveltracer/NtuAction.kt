/*
 * Lists the trace actions, each with the value sent in reports. NtuTracer counts repeats by the
 * constant's name, not by its value, so renaming a constant changes its counting keys.
 */
package com.cloud.noveltracer

import com.tool.matrix_magicring.PreferenceNames

/**
 * 追踪行为（动作），value 为上报值
 */
enum class NtuAction(val value: String) {
    SHOW(PreferenceNames.decode("")),
    CLICK(PreferenceNames.decode("")),
    ADD(PreferenceNames.decode("")),
    DELETE(PreferenceNames.decode("")),
    BEGIN(PreferenceNames.decode("")),
    DEEP(PreferenceNames.decode("")),
    DEEP1(PreferenceNames.decode("")),
    DEEP2(PreferenceNames.decode("")),
    DEEP3(PreferenceNames.decode("")),
    DEEP4(PreferenceNames.decode("")),
    URGE(PreferenceNames.decode("")),
    /**
     * NtuTracer.onListenExit resets the LISTEN_ constants by matching counting keys that end with
     * these names.
     */
    LISTEN_SHOW(PreferenceNames.decode("")),
    LISTEN_CLICK(PreferenceNames.decode("")),
    LISTEN_BEGIN(PreferenceNames.decode("")),
    LISTEN_DEEP(PreferenceNames.decode("")),
    LISTEN_DEEP1(PreferenceNames.decode("")),
    LISTEN_DEEP2(PreferenceNames.decode("")),
    LISTEN_DEEP3(PreferenceNames.decode("")),
    LISTEN_DEEP4(PreferenceNames.decode(""))
}
