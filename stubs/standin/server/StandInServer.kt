// Stands in for the app's HTTP API (https://api.example), the data-binding version's servers (ServiceApi) and Aliyun OSS: one okhttp MockWebServer on 127.0.0.1.
package standin.server

import com.google.gson.Gson
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * The stand-in server. [start] serves, under one base URL: the API (the paths of the app's Retrofit
 * services, answered in the `Response{code, sign, content, data}` envelope), the files it holds
 * (`media/...`: placeholder media and task outputs) and OSS objects path-style as `<bucket>/<key>`
 * (the OSS SDK addresses buckets by path when its endpoint is an IP address), and the data-binding
 * version's service API under `service/` ([ServiceApi]). State lives in memory and starts empty on every [start].
 */
object StandInServer {
    /** The API base URL that di/RetrofitModule uses instead of https://api.example. */
    const val API_URL_PROPERTY = "aicut.api.url"
    /** The OSS endpoint that AliOssRepository uses instead of oss-cn-qingdao.aliyuncs.com. */
    const val OSS_ENDPOINT_PROPERTY = "aicut.oss.endpoint"
    /** The host that the video-editing module's SortModel uses instead of the book-template server's. */
    const val TEMPLATE_URL_PROPERTY = "aicut.template.url"
    /** The draft backup server that the module's BackupDraftHandler uses instead of the UI configuration's backup URL. */
    const val BACKUP_URL_PROPERTY = "aicut.backup.url"

    private val gson = Gson()
    private val quiet = Logger.getLogger(MockWebServer::class.java.name).apply { level = Level.WARNING } // no log line per request
    private var server: MockWebServer? = null
    private var state: StandInState? = null
    private val log = mutableListOf<Pair<String, Map<String, String>>>()

    /**
     * Starts a fresh server on a free port of 127.0.0.1 (stopping one already running), points both
     * properties and [ServiceApi]'s at it and returns its base URL, e.g. "http://127.0.0.1:40123/".
     */
    @Synchronized
    fun start(): String {
        shutdown()
        val http = MockWebServer()
        http.start(InetAddress.getByName("127.0.0.1"), 0)
        val base = "http://127.0.0.1:${http.port}/"
        val s = StandInState(base)
        val service = ServiceApi(s)
        val t = TemplateServer(base)
        val r = ResourceServer(base)
        val b = BackupServer(base).also { System.setProperty(BACKUP_URL_PROPERTY, "${base}backup/") }
        val u = UploadServer(base)
        synchronized(log) { log.clear() }
        http.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = Call(request).also { if (!u.handle(it) && !r.handle(it) && !t.handle(it) && !b.handle(it)) handle(s, service, it) }.response
        }
        server = http
        state = s
        System.setProperty(API_URL_PROPERTY, base)
        System.setProperty(OSS_ENDPOINT_PROPERTY, base.removeSuffix("/"))
        ServiceApi.setProperties(base)
        System.setProperty(TEMPLATE_URL_PROPERTY, base)
        return base
    }

    /** Stops the server and clears all its properties, so the app's shipped hosts apply again. */
    @Synchronized
    fun shutdown() {
        server?.shutdown()
        server = null
        state = null
        System.clearProperty(API_URL_PROPERTY)
        System.clearProperty(OSS_ENDPOINT_PROPERTY)
        ServiceApi.clearProperties()
        System.clearProperty(TEMPLATE_URL_PROPERTY)
        System.clearProperty(BACKUP_URL_PROPERTY)
        System.clearProperty(UploadServer.UPLOAD_URL_PROPERTY)
    }

    /**
     * Makes a user VIP: grade 1 month, 2 quarter, 4 year, 8 permanent (0 takes it back). Only a
     * test's own call can do this; no HTTP request pays an order.
     */
    fun grantVip(userId: String, grade: Int) = running().let { synchronized(it) { it.grantVip(userId, grade) } }

    /** The SMS code last issued to [phoneNum] and not used yet: what the user would read on the phone. */
    fun smsCode(phoneNum: String): String? = running().let { synchronized(it) { it.smsCodes[phoneNum] } }

    /** The feedback received so far (userId, content, contacts, time), oldest first. */
    fun feedback(): List<Map<String, String>> = running().let { synchronized(it) { it.feedback.toList() } }

    /** The ids of the users the server has created (anonymous, phone and WeChat logins). */
    fun userIds(): Set<String> = running().let { synchronized(it) { it.users.keys.toSet() } }

    /** The orders made by the prepay endpoints (tradeNo, userId, goodId, amount, paid = false, createTime), oldest first. */
    fun orders(): List<Map<String, Any>> = running().let { synchronized(it) { it.orders.toList() } }

    /** The requests received so far, oldest first: "METHOD path" (no leading "/") with the query or form fields. */
    fun requests(): List<Pair<String, Map<String, String>>> = synchronized(log) { log.toList() }

    private fun running() = state ?: error("StandInServer is not started")

    private fun handle(s: StandInState, service: ServiceApi, c: Call) {
        synchronized(log) { log += "${c.method} ${c.path}" to c.params }
        try {
            val route = s.routes["${c.method} ${c.path}"]
            val file = synchronized(s) { s.files[c.path] }
            when {
                c.path.startsWith(ServiceApi.PREFIX) -> service.handle(c)
                route != null -> api(s, c, route)
                c.method == "GET" && file != null -> c.send(200, file, contentType(c.path))
                c.method == "GET" && c.path.startsWith("media/") -> c.send(404, "not found".toByteArray(), "text/plain")
                else -> oss(s, c)
            }
        } catch (e: Exception) {
            c.send(500, e.toString().toByteArray(), "text/plain")
        }
    }

    /** API call: checks the interceptor's signature, runs the handler, wraps its result in the envelope. */
    private fun api(s: StandInState, c: Call, route: (Call) -> Any?) {
        val reply = try {
            if (c.header("signature") != md5(c.header("timestamp") + SIGNATURE_SALT)) throw ApiError(401, "invalid signature")
            when (val data = synchronized(s) { route(c) }) {
                is Unwrapped -> data.body
                else -> mapOf("code" to 200, "sign" to "", "content" to "success", "data" to data)
            }
        } catch (e: ApiError) {
            mapOf("code" to e.code, "sign" to "", "content" to e.message)
        }
        c.send(200, gson.toJson(reply).toByteArray(), "application/json; charset=utf-8")
    }

    /**
     * The part of OSS's REST API that the SDK's uploads use: initiate (POST ?uploads), upload part
     * (PUT ?partNumber&uploadId), complete (POST ?uploadId), abort (DELETE ?uploadId), put object.
     * A request must carry a security token from [StandInState.stsToken] (not expired) and its
     * AccessKeyId in the Authorization header; signatures themselves are not checked.
     */
    private fun oss(s: StandInState, c: Call) {
        val key = c.path
        val uploadId = c.query["uploadId"]
        synchronized(s) {
            val authError = s.ossAuthError(c.header("x-oss-security-token"), c.header("Authorization"))
            when {
                // Every GET that reaches this point is answered with NoSuchKey, including GET
                // ?uploadId, which OSS answers with the parts uploaded so far (ListParts). Stored
                // objects never get here, because handle serves them from its files branch first.
                c.method == "GET" -> ossError(c, 404, "NoSuchKey", "The specified key does not exist.")
                authError != null -> ossError(c, 403, authError, "The security token or AccessKeyId is not accepted.")
                '/' !in key -> ossError(c, 400, "InvalidObjectName", "Expected /<bucket>/<key>.")
                c.method == "POST" && "uploads" in c.query -> {
                    val id = UUID.randomUUID().toString().replace("-", "").uppercase()
                    s.uploads[id] = StandInState.Upload(key)
                    ossXml(c, "<InitiateMultipartUploadResult><Bucket>${key.substringBefore('/')}</Bucket>" +
                        "<Key>${xml(key.substringAfter('/'))}</Key><UploadId>$id</UploadId></InitiateMultipartUploadResult>")
                }
                uploadId != null && s.uploads[uploadId]?.key != key ->
                    ossError(c, 404, "NoSuchUpload", "The specified upload does not exist.")
                c.method == "PUT" && uploadId != null -> {
                    val number = c.query["partNumber"]?.toIntOrNull()
                    if (number == null || number !in 1..10000) return ossError(c, 400, "InvalidArgument", "Bad partNumber.")
                    s.uploads.getValue(uploadId).parts[number] = c.body
                    c.send(200, ByteArray(0), "application/xml", ossHeaders(quoted(md5Upper(c.body))))
                }
                c.method == "POST" && uploadId != null -> {
                    val upload = s.uploads.getValue(uploadId)
                    val listed = PART.findAll(String(c.body)).map { it.groupValues[1].toInt() to it.groupValues[2] }.toList()
                    val wrong = listed.firstOrNull { (n, etag) -> upload.parts[n]?.let(::md5Upper) != etag }
                    if (listed.isEmpty() || wrong != null) return ossError(c, 400, "InvalidPart", "Part ${wrong?.first} is not one uploaded.")
                    // Parts are joined in the order the body lists them. Nothing checks that the
                    // part numbers ascend, or that every part but the last reaches OSS's minimum
                    // part size. OSS rejects such a list with InvalidPartOrder or EntityTooSmall.
                    val data = listed.fold(ByteArray(0)) { all, (n, _) -> all + upload.parts.getValue(n) }
                    s.uploads.remove(uploadId)
                    s.files[key] = data
                    val etag = "${md5Upper(data)}-${listed.size}"
                    ossXml(c, "<CompleteMultipartUploadResult><Location>${s.base}${xml(key)}</Location>" +
                        "<Bucket>${key.substringBefore('/')}</Bucket><Key>${xml(key.substringAfter('/'))}</Key>" +
                        "<ETag>${quoted(etag)}</ETag></CompleteMultipartUploadResult>", quoted(etag))
                }
                c.method == "DELETE" && uploadId != null -> {
                    s.uploads.remove(uploadId)
                    c.send(204, ByteArray(0), "application/xml", ossHeaders(null))
                }
                c.method == "PUT" -> {
                    // Here, and for an uploaded part, the body is stored without checking a
                    // Content-MD5 header. OSS verifies that header when it is sent and answers
                    // InvalidDigest on a mismatch.
                    s.files[key] = c.body
                    c.send(200, ByteArray(0), "application/xml", ossHeaders(quoted(md5Upper(c.body))))
                }
                else -> ossError(c, 405, "MethodNotAllowed", "The specified method is not allowed.")
            }
        }
    }

    private fun ossHeaders(etag: String?) =
        mapOf("x-oss-request-id" to UUID.randomUUID().toString().replace("-", "").uppercase()) +
            (etag?.let { mapOf("ETag" to it) } ?: emptyMap())

    private fun ossXml(c: Call, body: String, etag: String? = null) =
        c.send(200, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n$body").toByteArray(), "application/xml", ossHeaders(etag))

    private fun ossError(c: Call, status: Int, code: String, message: String) {
        val headers = ossHeaders(null)
        c.send(status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>$code</Code><Message>$message</Message>" +
            "<RequestId>${headers["x-oss-request-id"]}</RequestId><HostId>127.0.0.1</HostId></Error>").toByteArray(),
            "application/xml", headers)
    }

    private fun contentType(path: String) = when (path.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"
        "wav" -> "audio/wav"
        "mp4" -> "video/mp4"
        "mp3" -> "audio/mpeg"
        "json" -> "application/json; charset=utf-8"
        else -> "application/octet-stream"
    }

    private val PART = Regex("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>(?:&quot;|\")?([0-9A-Fa-f]+)(?:&quot;|\")?</ETag>")
    private fun quoted(etag: String) = "\"$etag\""
    private fun xml(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    private fun md5Upper(bytes: ByteArray) = md5(bytes).uppercase()
}

/** The salt of RequestParamsInterceptor's signature header: signature = md5(timestamp + salt). */
private const val SIGNATURE_SALT = "YOUR_SIGNATURE_SALT"

internal fun md5(text: String) = md5(text.toByteArray())
internal fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

/** A non-200 answer: [code] goes into the envelope's code, the message into its content. */
class ApiError(val code: Int, override val message: String) : Exception(message)

/** A result sent as it is, without the envelope (the STS token endpoint). */
class Unwrapped(val body: Any)

/** One request and its response: path without the leading "/", parameters from the query string or a form body. */
class Call(private val request: RecordedRequest) {
    val method: String = request.method.orEmpty()
    val path: String = request.requestUrl!!.pathSegments.joinToString("/")
    val body: ByteArray = request.body.readByteArray()
    val query = request.requestUrl!!.let { url -> url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() } }
    private val form = if (header("Content-Type").startsWith("application/x-www-form-urlencoded")) params(String(body)) else emptyMap()
    /** The query and form fields. */
    val params get() = query + form
    var response = MockResponse().setResponseCode(404)

    fun header(name: String): String = request.getHeader(name).orEmpty()
    operator fun get(name: String): String = query[name] ?: form[name] ?: ""
    fun int(name: String): Int = get(name).trim().toIntOrNull() ?: 0

    /** The user the interceptor's userId header names. */
    val userId get() = header("userId")

    fun send(status: Int, bytes: ByteArray, type: String, headers: Map<String, String> = emptyMap()) {
        response = MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(Buffer().write(bytes))
        headers.forEach { (name, value) -> response.setHeader(name, value) }
    }

    private fun params(raw: String): Map<String, String> = raw.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
}
