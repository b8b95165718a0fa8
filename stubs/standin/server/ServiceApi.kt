// Stands in for the data-binding version's servers: its service API (net/RetrofitUtils, every path of repository/DataRepository),
// the STS token service and the recognition upload bucket (utils/File_Upload). Part of StandInServer, with its own state in memory.
package standin.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The service API under [PREFIX] of the stand-in's base URL, answered in the `BaseBean{code, sign, content, data}`
 * envelope (the user is the one the `userId` header names, "-1" when logged out), and its STS token. Uploads go
 * to the stand-in's OSS part (bucket [BUCKET]); speech, recognition texts and parsed videos are files it serves.
 */
class ServiceApi(private val s: StandInState) {
    companion object {
        const val PREFIX = "service/"
        const val BUCKET = "dubbing-recognition"
        /** The service API base of net/RetrofitUtils instead of https://service.example (ends in "/"). */
        const val SERVICE_URL_PROPERTY = "aicut.service.url"
        /** The STS token URL of utils/File_Upload instead of https://token-service.example/v1/dubbing/token/sts/ali. */
        const val STS_URL_PROPERTY = "aicut.sts.url"
        /** The OSS endpoint of the recognition upload instead of http://oss-cn-shanghai.aliyuncs.com. */
        const val BUCKET_ENDPOINT_PROPERTY = "aicut.bucket.endpoint"
        /** The public URL base of uploaded objects instead of http://upload-bucket.example (the key follows a "/"). */
        const val BUCKET_URL_PROPERTY = "aicut.bucket.url"

        fun setProperties(base: String) {
            System.setProperty(SERVICE_URL_PROPERTY, base + PREFIX)
            System.setProperty(STS_URL_PROPERTY, base + PREFIX + "v1/dubbing/token/sts/ali")
            System.setProperty(BUCKET_ENDPOINT_PROPERTY, base.removeSuffix("/"))
            System.setProperty(BUCKET_URL_PROPERTY, base + BUCKET)
        }

        fun clearProperties() =
            listOf(SERVICE_URL_PROPERTY, STS_URL_PROPERTY, BUCKET_ENDPOINT_PROPERTY, BUCKET_URL_PROPERTY).forEach(System::clearProperty)
    }

    private val gson = Gson()
    private val catalogue = JsonParser.parseString(
        ServiceApi::class.java.getResource("service.json")!!.readText().replace("{base}", s.base)
    ).asJsonObject

    /** catalogue.json's entries of [name] with this catalogue's additions of the same id. */
    private fun joined(name: String) = items(name).map { extra ->
        s.items(name).first { it["id"].asInt == extra["id"].asInt }.deepCopy().also { e -> extra.entrySet().forEach { (k, v) -> e.add(k, v) } }
    }

    private val dubbers = joined("dubbers")
    private val musics = joined("musics")

    /** A dubbing request: the voice task and the files made of it, one per format asked for (media → its task). */
    private class Voice(val taskId: String, val userId: String, val input: Map<String, String>) {
        val createTime = now()
        val formats = LinkedHashMap<String, Step>()
    }

    /** A task that moves on by one [step] each time it is reported: 0 queued, 1 working, 2 done. */
    private class Step(val id: Int) {
        val createTime = now()
        var step = 0
    }

    private class Recognition(val taskId: String, val userId: String, val media: String, val mediaAddress: String, val taskType: String) {
        val createTime = now()
        var step = 0
        var failed = false
        var text = ""
    }

    private class Script(val id: Int, val userId: String, var title: String, var content: String) {
        val createTime = now()
        var updateTime = createTime
    }

    private val openIds = HashMap<String, String>()
    private val downloads = HashMap<String, Int>()
    private val collected = HashMap<String, LinkedHashSet<Int>>()
    private val voices = LinkedHashMap<String, Voice>()
    private val recognitions = LinkedHashMap<String, Recognition>()
    private val parsed = HashMap<String, String>()
    private val scripts = LinkedHashMap<Int, Script>()
    private var counter = 0

    private val routes: Map<String, (Call) -> Any?> = mapOf(
        // user: WeChat login, info, the non-VIP export count
        "POST v1/user/login/" to { c ->
            if (c["code"].isBlank()) throw ApiError(400, "code is empty")
            val openId = "wx" + md5(c["code"].trim()).take(26)
            userView(s.users[openIds[openId]] ?: s.newUser().also { openIds[openId] = it.userId })
        },
        "GET v1/user/info" to { c -> userView(s.user(c)) },
        "GET v1/aicut/add/count" to { c -> mapOf("count" to downloads.merge(s.user(c).userId, 1, Int::plus)) },
        "GET v1/aicut/count" to { c -> mapOf("count" to (downloads[s.user(c).userId] ?: 0)) },
        // goods and orders: an order is made and never paid
        "GET v2/good/virtual/" to { c ->
            mapOf("goods" to s.items("goods").filter { it["category"].asInt == c.int("category") }
                .map { g -> g.deepCopy().apply { addProperty("description", g["desc"].asString) } })
        },
        "POST v1/ali/pay/prepay/" to { c -> s.routes.getValue("POST v1/ali/pay/prepay/")(c) },
        "POST v1/wechat/pay/prepay/" to ::weChatPrepay,
        "POST v1/balance/order/all" to { c -> s.orders.filter { it["userId"] == s.user(c).userId }.mapIndexed(::purchaseView).reversed() },
        "GET v1/dubbing/token/sts/ali" to { _ -> Unwrapped(s.stsToken()) },
        // dubbers, templates, music
        "GET v1/dubbing/dubber/classifications" to { _ -> items("dubberClassifications") },
        "GET v1/dubbing/dubbers" to { c ->
            s.page(dubbers.filter { c.int("classificationId") == 0 || c.int("classificationId") in ints(it["classifications"]) }.map(::dubberView), c)
        },
        "GET v1/dubbing/collection/dubbers" to { c -> s.page(collection(c).reversed().map { dubberView(dubber(it)) }, c) },
        "POST v1/dubbing/collection/dubber" to { c ->
            val id = dubber(c.int("dubberId"))["id"].asInt
            val isCollect = collection(c).let { if (id in it) !it.remove(id) else it.add(id) }
            mapOf("status" to if (isCollect) "collected" else "uncollected", "isCollect" to isCollect)
        },
        "GET v1/dubbing/collection/dubber" to { c -> mapOf("isCollect" to (dubber(c.int("dubberId"))["id"].asInt in collection(c))) },
        "GET v1/dubbing/dubber" to { c -> detailsView(dubber(c.int("dubberId")), c) },
        "GET v1/dubbing/template/classifications" to { _ -> items("templateClassifications") },
        "GET v1/dubbing/templates" to { c -> s.page(items("templates").filter { it["cid"].asInt == c.int("classificationId") }.map(::templateView), c) },
        "GET v1/dubbing/music/classifications" to { _ -> items("musicClassifications") },
        "GET v1/dubbing/musics" to { c -> s.page(musics.filter { it["cid"].asInt == c.int("classificationId") }.map(::musicView), c) },
        // dubbing: a voice task, then the files asked for (mp3, wav, mp4, pcm), each done on its second report
        "POST v1/dubbing/voice/task" to ::newVoice,
        "POST v1/dubbing/voice/synthesis" to { c ->
            val voice = voice(c)
            if (c["media"] !in listOf("mp3", "wav", "mp4", "pcm")) throw ApiError(400, "media is one of mp3, wav, mp4, pcm")
            voice.formats.getOrPut(c["media"]) { Step(++counter) }
            mapOf("taskId" to voice.taskId)
        },
        "GET v1/dubbing/synthesis/task" to { c -> voiceView(advance(voice(c))) },
        "GET v1/dubbing/synthesis/tasks" to { c -> s.page(voices.values.filter { it.userId == s.user(c).userId }.reversed().map { voiceView(advance(it)) }, c) },
        // to-text: the link parse and recognition of uploaded video, image and audio
        "POST v1/watermark/unifiedparse/" to ::parseLink,
        "POST v1/dubbing/voice/recognition" to { c ->
            val user = s.user(c)
            if (c["taskType"] !in listOf("video", "image", "audio")) throw ApiError(400, "taskType is one of video, image, audio")
            if (c["mediaAddress"].isBlank()) throw ApiError(400, "mediaAddress is empty")
            val taskId = "RT%d%04d".format(System.currentTimeMillis(), ++counter)
            recognitions[taskId] = Recognition(taskId, user.userId, c["media"], c["mediaAddress"].trim(), c["taskType"])
            mapOf("taskId" to taskId)
        },
        "GET v1/dubbing/recognition/task" to { c ->
            recognitionView(recognitions[c["taskId"]]?.takeIf { it.userId == s.user(c).userId } ?: throw ApiError(404, "task not found"))
        },
        // copywriting
        "GET v1/dubbing/recdemo/classifications" to { c -> shuffled(items("recdemoClassifications"), c) },
        "GET v1/dubbing/recdemos" to { c ->
            val cname = items("recdemoClassifications").find { it["id"].asInt == c.int("classificationId") }?.get("title")
                ?: throw ApiError(404, "classification not found")
            s.page(shuffled(items("recdemos").filter { it["cid"].asInt == c.int("classificationId") }, c).map { item ->
                mapOf("id" to item["id"].asInt, "cid" to item["cid"].asInt, "cname" to cname.asString, "title" to item["title"].asString,
                    "cover" to "${s.base}media/cover.png", "words" to item["words"], "weight" to item["weight"].asInt, "available" to true,
                    "mediaType" to 0, "image" to "", "video" to "", "duration" to seconds(item["words"].asJsonArray.joinToString("") { it.asString }))
            }, c)
        },
        // teleprompter scripts of the user
        "POST v1/cleaner/autocue/texts" to { c -> scripts.values.filter { it.userId == s.user(c).userId }.reversed().map(::scriptView) },
        "POST v1/cleaner/autocue/text/insert" to { c ->
            val user = s.user(c)
            checkScript(c)
            scriptView(Script(++counter, user.userId, c["title"].trim(), c["content"]).also { scripts[it.id] = it })
        },
        "POST v1/cleaner/autocue/text/update" to { c ->
            val script = script(c)
            checkScript(c)
            script.title = c["title"].trim()
            script.content = c["content"]
            script.updateTime = now()
            scriptView(script)
        },
        "POST v1/cleaner/autocue/text/delete" to { c -> scripts.remove(script(c).id).let { mapOf("result" to "deleted") } },
    )

    /** Answers a request under [PREFIX]: the route's result in the envelope, an [ApiError] as its code and message. */
    fun handle(c: Call) {
        val route = routes["${c.method} ${c.path.removePrefix(PREFIX).trimStart('/')}"]
            ?: return c.send(404, "not found".toByteArray(), "text/plain")
        val reply = try {
            when (val data = synchronized(s) { route(c) }) {
                is Unwrapped -> data.body
                else -> mapOf("code" to 200, "sign" to "", "content" to "success", "data" to data)
            }
        } catch (e: ApiError) {
            mapOf("code" to e.code, "sign" to "", "content" to e.message)
        }
        c.send(200, gson.toJson(reply).toByteArray(), "application/json; charset=utf-8")
    }

    private fun items(name: String) = catalogue[name].asJsonArray.map { it.asJsonObject }

    private fun ints(array: JsonElement) = array.asJsonArray.map { it.asInt }

    /** needShuffle=1 answers in a random order, else in the catalogue's. */
    private fun <T> shuffled(all: List<T>, c: Call) = if (c.int("needShuffle") == 1) all.shuffled() else all

    // ---- users and orders

    private fun userView(u: StandInState.User): Map<String, Any?> {
        val created = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(u.createTime).time / 1000
        return s.userJson(u) + mapOf("userId" to u.userId.toInt(), "openId" to openIds.entries.find { it.value == u.userId }?.key.orEmpty(),
            "headUrl" to "${s.base}media/cover.png", "createTimeTimestamp" to created.toString(), "token" to md5("token" + u.userId), "status" to "1")
    }

    private fun good(c: Call) = s.items("goods").find { it["id"].asString == c["goodId"] } ?: throw ApiError(404, "product not found")

    /** A WeChat Pay prepay order (unpaid) and the fields the app signs its PayReq with. */
    private fun weChatPrepay(c: Call): Any {
        val user = s.user(c)
        val good = good(c)
        val tradeNo = "WX%s%04d".format(SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(Date()), ++counter)
        val prepayId = "wx" + md5(tradeNo).take(30)
        s.orders += mapOf("tradeNo" to tradeNo, "userId" to user.userId, "goodId" to good["id"].asInt,
            "amount" to "%.2f".format(Locale.ROOT, good["actualPrice"].asInt / 100.0), "paid" to false, "createTime" to now(), "prepayId" to prepayId)
        val signature = linkedMapOf("appid" to "standin", "noncestr" to UUID.randomUUID().toString().replace("-", ""),
            "package" to "Sign=WXPay", "partnerid" to "standin", "prepayid" to prepayId, "timestamp" to (System.currentTimeMillis() / 1000).toString())
        // The fields are joined in ASCII key order, as WeChat Pay's MD5 signing does. Unlike
        // WeChat Pay, which appends "&key=" and the merchant's API key before hashing, this stub
        // hashes the joined fields alone.
        val sign = md5(signature.entries.joinToString("&") { "${it.key}=${it.value}" }).uppercase()
        return mapOf("prepayId" to prepayId, "tradeNo" to tradeNo, "partnerId" to "standin",
            "signature" to mapOf("appid" to signature["appid"], "noncestr" to signature["noncestr"], "timestamp" to signature["timestamp"], "sign" to sign))
    }

    /** An order as PurchaseInfo: the amount in fen, payCode NOTPAY (no order is ever paid). */
    private fun purchaseView(index: Int, order: Map<String, Any>): Map<String, Any?> {
        val good = s.items("goods").find { it["id"].asInt == order["goodId"] }
        val tradeNo = order["tradeNo"].toString()
        return mapOf("id" to index + 1, "amount" to good?.get("actualPrice")?.asInt, "createTime" to order["createTime"], "payCode" to "NOTPAY",
            "tradeNo" to tradeNo, "transactionId" to null, "payType" to if (tradeNo.startsWith("WX")) "wechat" else "alipay", "ip" to "127.0.0.1",
            "prepayId" to (order["prepayId"] ?: ""), "tradeType" to "APP", "good" to good?.get("desc")?.asString, "merchantNo" to "")
    }

    // ---- dubbers, templates, music

    private fun dubber(id: Int) = dubbers.find { it["id"].asInt == id } ?: throw ApiError(404, "dubber not found")

    private fun music(id: Int) = musics.find { it["id"].asInt == id } ?: throw ApiError(404, "music not found")

    /** The caller's collected dubber ids, in the order collected. */
    private fun collection(c: Call) = collected.getOrPut(s.user(c).userId) { LinkedHashSet() }

    private fun emotions(d: JsonObject) = ints(d["emotions"]).map { id -> items("emotions").first { it["id"].asInt == id } }

    private fun dubberView(d: JsonObject) = mapOf(
        "id" to d["id"].asInt, "nickname" to d["nickname"].asString, "intro" to d["intro"].asString, "avatar" to d["avatar"].asString,
        "demoText" to d["demoText"].asString, "demoAudio" to speech("dubber-${d["id"]}", d["demoText"].asString, "wav"),
        "rate" to d["rate"].asInt, "weight" to d["weight"].asInt, "available" to true, "channel" to d["channel"].asInt,
        "recommendation" to d["recommendation"].asBoolean,
        "emotions" to emotions(d).map { e -> mapOf("id" to e["id"].asInt, "title" to e["title"].asString, "available" to true, "cover" to e["cover"].asString) },
    )

    private fun shortDubber(d: JsonObject) =
        mapOf("id" to d["id"].asInt, "nickname" to d["nickname"].asString, "intro" to d["intro"].asString, "avatar" to d["avatar"].asString)

    /** A dubber's details: a sample of the demo text for each emotion, the templates it reads, whether the caller collected it. */
    private fun detailsView(d: JsonObject, c: Call) = dubberView(d) + mapOf(
        "isCollect" to (s.users[c.userId] != null && d["id"].asInt in collection(c)),
        "audios" to emotions(d).map { e ->
            mapOf("emotionId" to e["id"].asInt, "emotionTitle" to e["title"].asString, "hasAudio" to true,
                "audioTitle" to "${d["nickname"].asString}·${e["title"].asString}", "audioText" to d["demoText"].asString,
                "audioUrl" to speech("dubber-${d["id"]}-${e["id"]}", d["demoText"].asString, "wav"), "emotionCover" to e["cover"].asString)
        },
        "templates" to items("templates").filter { it["dubberId"].asInt == d["id"].asInt }.map(::templateView),
    )

    private fun templateView(t: JsonObject): Map<String, Any> {
        val m = music(t["musicId"].asInt)
        return mapOf("id" to t["id"].asInt, "title" to t["title"].asString, "weight" to t["weight"].asInt, "available" to true,
            "text" to t["text"].asString, "duration" to seconds(t["text"].asString), "audio" to speech("template-${t["id"]}", t["text"].asString, "wav"),
            "dubber" to shortDubber(dubber(t["dubberId"].asInt)),
            "music" to mapOf("id" to m["id"].asInt, "title" to m["title"].asString, "cover" to m["cover"].asString, "url" to m["url"].asString,
                "duration" to m["duration"].asInt))
    }

    private fun musicView(m: JsonObject): Map<String, Any> {
        val cls = items("musicClassifications").first { it["id"].asInt == m["cid"].asInt }
        return mapOf("id" to m["id"].asInt, "title" to m["title"].asString, "weight" to m["weight"].asInt, "cover" to m["cover"].asString,
            "url" to m["url"].asString, "duration" to m["duration"].asInt, "available" to true, "hot" to m["hot"].asInt,
            "classification" to mapOf("id" to cls["id"].asInt, "title" to cls["title"].asString), "isCollect" to false)
    }

    // ---- dubbing

    private fun newVoice(c: Call): Any {
        val user = s.user(c)
        val d = dubber(c.int("dubberId"))
        val text = c["text"].trim()
        if (text.isEmpty()) throw ApiError(400, "please enter the text")
        if (text.length > 5000) throw ApiError(400, "the text is longer than 5000 characters")
        if (c.int("musicId") != 0) music(c.int("musicId"))
        if (c.int("emotionId") != 0 && c.int("emotionId") !in ints(d["emotions"])) throw ApiError(400, "the dubber has no such emotion")
        val taskId = "VT%d%04d".format(System.currentTimeMillis(), ++counter)
        val input = listOf("dubberId", "musicId", "bgmVolume", "rate", "pitch", "volume", "emotionId").associateWith { c.int(it).toString() } + ("text" to text)
        voices[taskId] = Voice(taskId, user.userId, input)
        return mapOf("taskId" to taskId)
    }

    private fun voice(c: Call) = voices[c["taskId"]]?.takeIf { it.userId == s.user(c).userId } ?: throw ApiError(404, "task not found")

    private fun advance(v: Voice) = v.also { it.formats.values.forEach { f -> if (f.step < 2) f.step++ } }

    private fun voiceView(v: Voice): Map<String, Any?> {
        val text = v.input.getValue("text")
        fun format(media: String) = v.formats[media]?.let { f ->
            mapOf("id" to f.id, "media" to media, "status" to f.step, "duration" to if (f.step == 2) seconds(text) else 0,
                "url" to if (f.step == 2) speech(v.taskId, text, media) else "", "createTime" to f.createTime)
        } ?: mapOf("id" to 0, "media" to media, "status" to 0, "duration" to 0, "url" to "", "createTime" to "")
        return v.input.filterKeys { it != "text" }.mapValues { it.value.toInt() } + mapOf(
            "taskId" to v.taskId, "effect" to null, "text" to text, "createTime" to v.createTime,
            "dubber" to shortDubber(dubber(v.input.getValue("dubberId").toInt())),
            "mp3Task" to format("mp3"), "wavTask" to format("wav"), "mp4Task" to format("mp4"), "pcmTask" to format("pcm"))
    }

    /** Seconds of speech for [text]: four characters a second, at least one. */
    private fun seconds(text: String) = maxOf(1, (text.count { !it.isWhitespace() } + 3) / 4)

    /** Stores silence as long as [text] takes to read, in [media]'s format, and returns its URL. */
    private fun speech(name: String, text: String, media: String): String {
        val seconds = seconds(text)
        val path = "media/voice/$name.$media"
        s.files[path] = when (media) {
            "mp3" -> silentMp3(seconds)
            "mp4" -> placeholderClip()
            "pcm" -> ByteArray(8000 * seconds) { 128.toByte() }
            else -> silentWav(seconds)
        }
        return s.base + path
    }

    // ---- to-text

    /** The share text's first link stands for a video: it gets a placeholder file, and recognition reads the link. */
    private fun parseLink(c: Call): Any {
        val link = Regex("https?://[^\\s，。]+").find(c["shareUrl"])?.value
            ?: return Unwrapped(mapOf("code" to 400, "errMsg" to "no video link found", "video" to null))
        val host = runCatching { URI(link).host }.getOrNull() ?: link
        val path = "media/parsed/${md5(link)}.mp4"
        s.files[path] = placeholderClip()
        parsed[s.base + path] = link
        val poster = "${s.base}media/cover.png"
        return Unwrapped(mapOf("code" to 200, "errMsg" to "SUCCESS", "video" to mapOf("type" to "video", "source" to host,
            "title" to "$host 的视频", "poster" to poster, "posters" to listOf(poster), "dynamic" to "", "videoUrl" to s.base + path)))
    }

    /**
     * Recognition: 0 queued, 1 recognising, 2 done (its text file is then at textAddress), -1 when the media is
     * neither a file this server holds nor a parsed link. The text names the media (object name and size, or link).
     */
    private fun recognitionView(r: Recognition): Map<String, Any?> {
        if (r.step == 0) {
            val link = parsed[r.mediaAddress]
            val bytes = if (r.mediaAddress.startsWith(s.base)) s.files[r.mediaAddress.removePrefix(s.base).substringBefore('?')] else null
            val lines = when {
                link != null -> listOf("这段文字来自视频链接。", "链接是$link。")
                bytes != null -> listOf("这段文字来自${r.mediaAddress.substringAfterLast('/')}。", "它有${bytes.size}个字节。")
                else -> emptyList()
            }
            r.failed = lines.isEmpty()
            if (!r.failed) s.files["media/text/${r.taskId}.json"] = gson.toJson(textJson(r, lines)).toByteArray()
            r.text = lines.joinToString(if (r.taskType == "image") "\n" else "")
        }
        if (r.step < 2) r.step++
        val done = r.step == 2 && !r.failed
        return mapOf("taskId" to r.taskId, "media" to r.media, "status" to if (r.failed) -1 else r.step, "mediaAddress" to r.mediaAddress,
            "textSummary" to if (done) r.text.take(20) else "", "textAddress" to if (done) "${s.base}media/text/${r.taskId}.json" else "",
            "taskType" to r.taskType, "createTime" to r.createTime)
    }

    /** The text file: OCR words (ImageChangeTextState) for an image, else the flash result (ChangeTextState). */
    private fun textJson(r: Recognition, lines: List<String>): Map<String, Any?> {
        if (r.taskType == "image") {
            val width = lines.maxOf { it.length } * 20
            return mapOf("content" to lines.joinToString("\n"), "width" to width, "height" to lines.size * 40, "orgWidth" to width,
                "orgHeight" to lines.size * 40, "prism_version" to "1.0", "prism_wnum" to lines.size,
                "prism_wordsInfo" to lines.mapIndexed { i, line ->
                    val (x, y, w) = Triple(0, i * 40, line.length * 20)
                    mapOf("word" to line, "angle" to 0, "direction" to 0, "height" to 40,
                        "pos" to listOf(x to y, x + w to y, x + w to y + 40, x to y + 40).map { (px, py) -> mapOf("x" to px, "y" to py) })
                })
        }
        var time = 0
        val sentences = lines.map { line ->
            mapOf("text" to line, "begin_time" to time, "end_time" to (time + line.length * 250).also { time = it }, "channel_id" to 0)
        }
        return mapOf("task_id" to r.taskId, "result" to sentences.joinToString("") { it["text"].toString() }, "status" to 20000000,
            "message" to "SUCCESS", "flash_result" to mapOf("duration" to time, "completed" to true, "sentences" to sentences))
    }

    // ---- teleprompter

    private fun checkScript(c: Call) {
        if (c["title"].isBlank()) throw ApiError(400, "please enter a title")
        if (c["content"].isBlank()) throw ApiError(400, "please enter the content")
        if (c["content"].length > 5000) throw ApiError(400, "the content is longer than 5000 characters")
    }

    private fun script(c: Call) = scripts[c.int("tid")]?.takeIf { it.userId == s.user(c).userId } ?: throw ApiError(404, "script not found")

    private fun scriptView(t: Script) =
        mapOf("id" to t.id, "title" to t.title, "content" to t.content, "createTime" to t.createTime, "updateTime" to t.updateTime)
}

/** [seconds] of silence as MPEG-1 Layer III (32 kHz mono, 32 kbit/s): frames whose audio data is all zero. */
private fun silentMp3(seconds: Int): ByteArray {
    val frames = (seconds * 32000 + 1151) / 1152
    val header = byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x18, 0xC0.toByte())
    return ByteArray(frames * 144) { if (it % 144 < 4) header[it % 144] else 0 }
}
