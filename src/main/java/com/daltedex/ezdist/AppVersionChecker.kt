/*
 * Compares stored upgrade state with the running app's version code to decide whether a past
 * upgrade succeeded. It reads four stored values: last version code, rule id, last frequency and
 * target version code. Each read goes through SPUtil, and the current code comes from
 * EzUpgradeClient.mAppVersionInfo. It then logs them and, on a clear success or failure, sends a
 * usage map with the session id to UpgradeUsageRecorder.
 */
package com.daltedex.ezdist

import com.daltedex.ezdist.util.SPUtil
import com.daltedex.ezdist.util.getSessionId
import com.daltedex.ezdist.util.upgradeLog
import com.tool.matrix_magicring.PreferenceNames.decode

class AppVersionChecker {

    private val TAG = decode("")

    fun checkAppVersion() {
        val lastAppVersionCode = SPUtil.getInstance().getInt(decode(""))
        val ruleId = SPUtil.getInstance().getInt(decode(""))
        // -1 marks an absent frequency; the other reads rely on SPUtil's own getInt default.
        val lastFrequency = SPUtil.getInstance().getInt(decode(""), -1)
        val targetAppVersionCode = SPUtil.getInstance().getInt(decode(""))
        // With no version info the current code is 0, and then nothing is recorded. Matching the
        // success branch would need target 0, and matching the failure branch would need last 0,
        // but both of those are caught by earlier branches.
        val currentAppVersionCode = EzUpgradeClient.mAppVersionInfo?.appVersionCode ?: 0

        upgradeLog(
            TAG,
            decode("") + lastAppVersionCode + decode("") +
                    ruleId + decode("") + lastFrequency +
                    decode("") + targetAppVersionCode + decode("") +
                    currentAppVersionCode
        )
        // Branches are tried top to bottom and the first match wins. With last 10 and target 12,
        // current 12 records success and current 10 records failure. Current 11 matches nothing
        // and records nothing. If target equals last, the success branch takes precedence.
        when {
            lastAppVersionCode == 0 -> {
                //1st upgrade
                upgradeLog(TAG, decode(""))
            }

            targetAppVersionCode == 0 -> {
                //don't upgrade before
            }

            currentAppVersionCode == targetAppVersionCode -> {
                upgradeLog(
                    TAG,
                    decode("") + lastAppVersionCode + decode("") +
                            currentAppVersionCode + decode("") + targetAppVersionCode +
                            decode("") + lastFrequency
                )
                //success
                val info = HashMap<String, Any>()
                info[decode("")] = getSessionId()
                info[decode("")] = decode("")
                info[decode("")] = ruleId
                info[decode("")] = lastAppVersionCode
                info[decode("")] = lastFrequency
                // Only this branch and the failure branch report usage; the first two branches
                // just log or do nothing.
                UpgradeUsageRecorder.record(info)
            }

            currentAppVersionCode == lastAppVersionCode -> {
                upgradeLog(
                    TAG,
                    decode("") + targetAppVersionCode +
                            decode("") + currentAppVersionCode + decode("") +
                            lastFrequency
                )
                //fail
                val info = HashMap<String, Any>()
                info[decode("")] = getSessionId()
                info[decode("")] = decode("")
                info[decode("")] = ruleId
                info[decode("")] = lastAppVersionCode
                info[decode("")] = lastFrequency
                UpgradeUsageRecorder.record(info)
            }
        }
    }
}
