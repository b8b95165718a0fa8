/*
 * Uploads attribution data on a background executor and retries when it fails. enqueue passes a
 * JSONObject to the executor, which runs uploadAndCheck. That method sends the object's "request"
 * member through AttributionUploader and calls retry unless the reply's message is "success".
 * retryCount belongs to the sender instance and is never reset, so one limit covers every payload
 * that instance handles.
 */
package app.attribution

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONObject

import logging.Log2

class AttributionSender(private val executor: ExecutorService) {

    private var retryCount: Int = 0

    fun enqueue(data: JSONObject) {
        executor.execute { uploadAndCheck(data, this) }
    }

    fun retry(data: JSONObject) {
        // The pre-increment means counts 1 and 2 re-enqueue and the third failure stops, so a
        // payload gets at most three attempts while the shared counter lasts.
        if (++retryCount < 3) {
            Log2.logger().info("AttributionSend retry count: $retryCount")
            enqueue(data)
        } else {
            Log2.logger().info("AttributionSend cloud not retry, count: $retryCount")
        }
    }

    companion object {
        @JvmField
        val EXECUTOR: ExecutorService = Executors.newCachedThreadPool()

        private fun uploadAndCheck(data: JSONObject, sender: AttributionSender) {
            try {
                val response = AttributionUploader.upload(data.getJSONObject("request").toString().toByteArray())
                // A null reply becomes an empty string, which JSONObject rejects, so it ends in
                // the catch block and retries.
                val jsonResult = JSONObject(String(response ?: ByteArray(0)))
                val message = jsonResult.optString("message", "")
                Log2.logger().info("AttributionSend finish jsonResult = $jsonResult")
                if ("success" == message) {
                    Log2.logger().info("AttributionSend finish success")
                } else {
                    sender.retry(data)
                }
            } catch (e: Throwable) {
                Log2.logger().error("AttributionSend parse failed", e)
                sender.retry(data)
            }
        }
    }

}
