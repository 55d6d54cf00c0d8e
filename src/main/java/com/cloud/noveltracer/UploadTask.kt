/*
 * Runs on the reporter's thread pool and sends one event's parameters as a JSON body to the upload
 * address, with the configured token appended after a decoded separator. On an HTTP 200 reply it
 * reads the whole body, parses it as JSON and, when a decoded field is present, logs a success
 * line with the tag and two parameter values or a failure line with the returned code and another
 * field. Exceptions inside the try block are printed and not rethrown.
 */
package com.cloud.noveltracer

import com.tool.matrix_magicring.PreferenceNames
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * 将参数以 JSON 形式提交到上报地址，并输出返回结果日志
 */
internal class UploadTask(
    private val params: HashMap<String, Any?>,
    private val tag: String
) : Runnable {

    override fun run() {
        val url = URL(TraceDefaults.uploadUrl() + PreferenceNames.decode("") + NtuTracer.Companion.config().token)
        try {
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = PreferenceNames.decode("")
            conn.doInput = true
            conn.doOutput = true
            // Connect and read each wait up to 30 seconds on this pool thread.
            conn.connectTimeout = 30000
            conn.readTimeout = 30000
            conn.connect()

            val writer = BufferedWriter(OutputStreamWriter(conn.outputStream, PreferenceNames.decode("")))
            writer.write(JSONObject(params).toString())
            // Closing the writer finishes the request body before responseCode is read.
            writer.close()

            // Any non-200 status is dropped without logging.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val ins = conn.inputStream
                val isr = InputStreamReader(ins)
                val reader = BufferedReader(isr)
                val sbf = StringBuffer()
                var line = reader.readLine()
                while (line != null) {
                    sbf.append(line)
                    line = reader.readLine()
                }
                ins.close()
                isr.close()
                reader.close()
                val jsonObject = JSONObject(sbf.toString())
                if (!jsonObject.isNull(PreferenceNames.decode(""))) {
                    val code = jsonObject.get(PreferenceNames.decode(""))
                    // get returns Any, so only a numeric 2000 matches; the same digits sent as a
                    // JSON string fail this test.
                    if (code == 2000) {
                        TraceUtil.logDebug(PreferenceNames.decode(""), PreferenceNames.decode("") + tag + PreferenceNames.decode("") +
                            (params[PreferenceNames.decode("")] ?: "") + PreferenceNames.decode("") +
                            params[PreferenceNames.decode("")])
                    } else {
                        TraceUtil.logDebug(
                            PreferenceNames.decode(""), PreferenceNames.decode("") + tag + PreferenceNames.decode("") + code +
                            PreferenceNames.decode("") + jsonObject.get(PreferenceNames.decode(""))
                        )
                    }
                }
                // In debug mode the raw reply is logged after the code check, whether or not the
                // code field was present.
                TraceUtil.logDebug(PreferenceNames.decode(""), sbf.toString())
            }
            writer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
