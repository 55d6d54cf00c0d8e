/*
 * Describes one launched app's metadata. Subclasses supply the abstract values. The icon is
 * derived from the scheme info, and the ad array defaults to empty. toJson gathers all of these
 * values into one JSONObject for passing elsewhere.
 */
package com.bytedance.bdp

import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * App启动基础数据定义
 */
abstract class AppInfo {
    abstract val appId: String?
    abstract val appName: String
    abstract val version: String
    abstract val versionType: String
    abstract val versionName: String
    abstract val versionCode: Long
    /**
     * appIcon 从 schemeInfo 中获取
     */
    open val appIcon: String get() = schemeInfo?.getSchemeMap()?.get("icon")?.toString() ?: ""
    abstract val adParams: JSONObject
    /**
     * The getter builds a new empty JSONArray on each read, so changes made to a returned array
     * are not kept unless a subclass overrides this.
     */
    open val adArray: JSONArray
        get() = JSONArray()
    abstract val adSiteVersionFromMeta: String?

    abstract val type: Int
    abstract val launchFrom: String
    private var notRecordRecentUseApps = false
    private var metaInfo: MetaInfo? = null
    /**
     * Anyone can read this, but only AppInfo can assign it. While it is null, appIcon yields "".
     */
    var schemeInfo: SchemeInfo? = null
        private set
    abstract val location: String
    abstract val bizLocation: String
    abstract val session: String
    abstract val appUrls: JSONArray?
    abstract val isAvailable: Boolean

    abstract val shareTicket: String
    abstract val ttId: String

    abstract val domains: String
    abstract val privacyPolicyUrl: String?

    abstract val defaultUrl: String?

    abstract val scene: String 

    abstract val bdpLog: String

    abstract val shareLevel: Int

    /**
     * True only when type equals 9. It is deprecated with the suggested replacement expression
     * true.
     */
    @get:Deprecated(message = "临时使用", replaceWith = ReplaceWith(expression = "true"))
    val isSpecialType: Boolean get() {
       return type == 9
    }
    
    abstract val startPath: String?

    abstract val md5: String

    abstract val roomId: String

    val extraInfo: String?
        get() = null

    /**
     * JSONObject.put with a null value removes the key, so nullable fields such as appId,
     * privacyPolicyUrl, appUrls, adSiteVersionFromMeta or defaultUrl are left out when they are
     * null. Values declared further down (versionState, subScene, authPass) are read here through
     * their overrides.
     */
    open fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("appId", appId)
            json.put("appName", appName)
            json.put("appIcon", appIcon)
            json.put("privacyPolicyUrl", privacyPolicyUrl)
            json.put("type", type)
            json.put("appUrls", appUrls)
            json.put("bdpLog", bdpLog)
            json.put("version", version)
            json.put("versionState", versionState)
            json.put("versionCode", versionCode)
            json.put("versionType", versionType)
            json.put("launchFrom", launchFrom)
            json.put("location", location)
            json.put("bizLocation", bizLocation)
            json.put("session", session)
            json.put("adArray", adArray)
            json.put("adParams", adParams)
            json.put("ttId", ttId)
            json.put("shareTicket", shareTicket)
            json.put("shareLevel", shareLevel)
            json.put("scene", scene)
            json.put("subScene", subScene)
            json.put("adSiteVersionFromMeta", adSiteVersionFromMeta)
            json.put("domains", domains)
            json.put("defaultUrl", defaultUrl)
            json.put("authPass", authPass)
            json.put("roomId", roomId)
            json.put("session", session)
            json.put("md5", md5)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    abstract val versionState: Int

    abstract val subScene: String

    fun getMetaInfo(): MetaInfo? {
        return null
    }

    abstract val authPass: Int

    companion object {
        const val TAG = "AppInfo"
    }

    private val mUniqueId by lazy {
        StringBuilder().append(UUID.randomUUID().toString().substring(0, 6))
            .append(System.currentTimeMillis()).toString()
    }
}
