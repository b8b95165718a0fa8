/*
 * Sends one HTTP POST with the given bytes as its body and returns the reply as bytes of JSON
 * text. A 200 reply under 10 KB is gunzipped when the server reports gzip, then parsed and
 * serialized again. Any other status returns a small JSON object holding the status code and
 * message. A 200 reply that is too large returns null. The caller treats each of these cases
 * except a "success" message as a failure.
 */
package app.attribution

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream

import org.json.JSONObject

import logging.Log2

object AttributionUploader {

    private const val url = "https://attribution.example/service/2/attribution_data"

    @JvmStatic
    fun upload(data: ByteArray?): ByteArray? {
        Log2.logger().info("Start attribution request http url: {}", url)
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.requestMethod = "POST"
        connection.setConnectTimeout(60 * 1000)
        connection.setReadTimeout(60 * 1000)
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // post params
//       进行网络请求，设置参数
        if (data != null) {
            // The body is written only when data is non-null, so a null payload posts with no
            // body.
            DataOutputStream(connection.outputStream).use { out -> out.write(data); out.flush() }
        }
        // 获取返回结果
        val responseCode = connection.responseCode
        Log2.logger().info("attribution http response:{} message:{}", responseCode, connection.responseMessage)
        if (responseCode == 200) {
            val contentLength = connection.contentLength
            // contentLength is -1 when the server sends no length, which also passes this check,
            // so such replies are read in full.
            if (contentLength < 10 * 1024) {
                val reader = BufferedReader(InputStreamReader(
                    if ("gzip".equals(connection.contentEncoding, ignoreCase = true))
                        GZIPInputStream(connection.inputStream) else connection.inputStream
                ))
                reader.use {
                    val responseBody: String = it.readText()
                    Log2.logger().info("attribution http responseBody: {}", responseBody.length)
                    // Parsing through JSONObject throws on a body that is not JSON.
                    // AttributionSender catches that and retries.
                    return JSONObject(responseBody).toString().toByteArray()
                }
            } else {
                Log2.logger().warn("attribution contentLength large than max")
            }
        } else {
            Log2.logger().log(11, "attribution http response:{} message:{}", responseCode, connection.responseMessage)
            val result = JSONObject()
            result.put("ResponseCode", connection.responseCode)
            result.put("ResponseMsg", connection.responseMessage)
            return result.toString().toByteArray()
        }
        return null
    }

}
