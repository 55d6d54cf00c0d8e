/*
 * Maps an ABI name to one of two decoded data strings: a prefix match gives the ARM value, an
 * exact match the x86 value, otherwise empty.
 */
package com.taobao.accs.abi;

import com.tool.matrix_magicring.PreferenceNames;

public class AbiDataSelector {

    public static final String ARM_DATA = PreferenceNames.decode("");

    public static final String X86_DATA = PreferenceNames.decode("");

    /**
     * The prefix test runs first, so it wins when both would match; a null abi throws at
     * startsWith.
     */
    public static String selectData(String abi) {
        if (abi.startsWith(PreferenceNames.decode(""))) {
            return ARM_DATA;
        } else if (PreferenceNames.decode("").equals(abi)) {
            return X86_DATA;
        } else {
            return "";
        }
    }
}
