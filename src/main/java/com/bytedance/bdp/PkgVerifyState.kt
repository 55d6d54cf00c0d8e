/*
 * Stored by name under "state" in an entry's meta file; a missing value means Unverified.
 */
package com.bytedance.bdp

enum class PkgVerifyState {
    Unverified, Verified
}
