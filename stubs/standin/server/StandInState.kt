// Stands in for the API server's data and work (users, SMS codes, tasks, orders, feedback, files): the state of StandInServer.
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** Everything the server knows; [routes] maps "METHOD path" to the handler of that API endpoint. */
class StandInState(val base: String) {
    private val catalogue = JsonParser.parseString(
        StandInState::class.java.getResource("catalogue.json")!!.readText().replace("{base}", base)
    ).asJsonObject
    private val creators = items("creators", "creatorDefaults")
    private val commodities = items("commodities", "commodityDefaults")

    /** Files served at [base] + path: placeholder media, task outputs ("media/out/..."), OSS objects ("<bucket>/<key>"). */
    val files = HashMap<String, ByteArray>().apply {
        put("media/cover.png", png(90, 160, 0x4C6FFF))
        put("media/clip.mp4", placeholderClip())
        put("media/audio.wav", silentWav())
    }

    class User(val userId: String, val createTime: String) {
        var uniqueId = ""
        var phoneNum: String? = null
        var updateTime = createTime
        var vipGrade = 0
        var vipExpireDate = 0L
    }

    /** A submitted task; [step] moves on by one each time the server reports the task, until it is done. */
    class Task(val kind: String, val taskNo: String, val userId: String, val input: Map<String, String>) {
        val createTime = now()
        var step = 0
        var sentences = listOf<String>()
        var error = ""
    }

    class Upload(val key: String) {
        val parts = TreeMap<Int, ByteArray>()
    }

    val users = LinkedHashMap<String, User>()
    val smsCodes = HashMap<String, String>()
    private val tasks = LinkedHashMap<String, Task>()
    val orders = mutableListOf<Map<String, Any>>()
    val feedback = mutableListOf<Map<String, String>>()
    private val stsTokens = HashMap<String, Pair<String, Long>>()
    val uploads = HashMap<String, Upload>()
    private var counter = 0

    val routes: Map<String, (Call) -> Any?> = mapOf(
        // AI creation and copy rewrite
        "GET v1/chatgpt/aiopen/creator/classifications" to { _ -> catalogue["classifications"] },
        "GET v1/chatgpt/aiopen/creator/list" to { c ->
            page(creators.filter {
                (c["cid"].isEmpty() || it["cid"].asString == c["cid"]) &&
                    listOf("title", "description").any { f -> it[f].asString.contains(c["keyword"].trim(), ignoreCase = true) }
            }, c)
        },
        "GET v1/chatgpt/aiopen/creator/info" to { c -> creator(c.int("id")) },
        "POST v1/chatgpt/aiopen/creator/task/submit" to ::submitCreatorTask,
        "GET v1/chatgpt/aiopen/creator/task/stream/info" to ::streamCreatorTask,
        "GET v1/chatgpt/aiopen/creator/task/list" to { c -> page(tasksOf(c, "ai").map { aiView(it, it.sentences.joinToString(""), it.sentences.size, it.step == 2) }, c) },
        "POST v1/chatgpt/aiopen/creator/task/del" to { c ->
            val gone = c["tasks"].split(',').map { it.trim() }.filter { tasks[it]?.let { t -> t.kind == "ai" && t.userId == c.userId } == true }
            if (gone.isEmpty()) throw ApiError(404, "task not found")
            gone.forEach { tasks.remove(it) }
            mapOf("result" to "deleted ${gone.size}", "status" to 1)
        },
        "GET v1/chatgpt/txt/imitation/style/list" to { _ -> catalogue["styles"] },
        "POST v1/chatgpt/txt/imitation/submit1" to { c ->
            if (c["txt"].isBlank()) throw ApiError(400, "please enter the text")
            catalogue["styles"].asJsonArray.map { it.asJsonObject }.find { it["scene"].asString == c["scene"] }
                ?.takeIf { s -> s["styles"].asJsonArray.any { it.asString == c["style"] } } ?: throw ApiError(400, "unknown scene or style")
            imitationView(newTask("imitation", c, "txt", "scene", "style", "wordLimit"))
        },
        "GET v1/chatgpt/txt/imitation/task/info" to { c -> imitationView(advance(task(c, "imitation"), 2)) },
        // login and user
        "POST v3/user/login/" to { c ->
            if (c["uniqueId"].isBlank()) throw ApiError(400, "uniqueId is empty")
            userJson(users.values.find { it.uniqueId == c["uniqueId"] } ?: newUser().also { it.uniqueId = c["uniqueId"] })
        },
        "POST v1/sign/verification/code/issue" to { c ->
            smsCodes[phone(c["phoneNum"])] = "%06d".format((0..999_999).random())
            mapOf("result" to "verification code sent", "status" to 1)
        },
        "GET v1/user/info" to { c -> userJson(users[c["userId"]] ?: throw ApiError(404, "user not found")) },
        "POST v5/user/login/" to { c -> userJson(byPhone(checkCode(c), null)) },
        "POST v2/jg/token/verify/" to { c -> userJson(byPhone(tokenPhone(c["loginToken"]), null)) },
        "POST v2/phone/binding/" to { c ->
            val phone = if (c["loginToken"].isNotEmpty()) tokenPhone(c["loginToken"]) else checkCode(c)
            userJson(byPhone(phone, users[c.userId]))
        },
        "GET v1/koc/wx/office" to { _ -> catalogue["office"] },
        "GET v1/product/feedback" to { c ->
            if (c["content"].isBlank()) throw ApiError(400, "please enter your feedback")
            feedback += mapOf("userId" to c.userId, "content" to c["content"], "contacts" to c["contacts"], "time" to now())
            mapOf("id" to feedback.size)
        },
        // VIP goods, listed permanent, year, month (the order the app reads them in), and payment: an order is made and never paid
        "GET v2/good/virtual/" to { c -> mapOf("goods" to items("goods").filter { it["category"].asInt == c.int("category") }) },
        "POST v1/ali/pay/prepay/" to { c ->
            val user = user(c)
            val good = items("goods").find { it["id"].asString == c["goodId"] } ?: throw ApiError(404, "product not found")
            val tradeNo = "AP%s%04d".format(SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(Date()), ++counter)
            val amount = "%.2f".format(Locale.ROOT, good["actualPrice"].asInt / 100.0)
            orders += mapOf("tradeNo" to tradeNo, "userId" to user.userId, "goodId" to good["id"].asInt, "amount" to amount, "paid" to false, "createTime" to now())
            val biz = """{"out_trade_no":"$tradeNo","total_amount":"$amount","subject":"${good["desc"].asString}","product_code":"QUICK_MSECURITY_PAY"}"""
            // The order string carries only app_id, method, charset and biz_content, and has no
            // sign, sign_type or timestamp. This differs from an Alipay app-pay order string,
            // which the server signs and Alipay checks before it will show the payment.
            mapOf("payUrl" to "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + URLEncoder.encode(biz, "UTF-8"), "tradeNo" to tradeNo)
        },
        "GET v1/dubbing/ali/sts/token" to { _ -> Unwrapped(stsToken()) },
        // goods material and goods video
        "GET v1/kocqd/hwcp/category/list" to { _ -> catalogue["categories"] },
        "GET v1/kocqd/hwcp/commodity/list" to { c -> page(commodities.filter { it["cid"].asInt == c.int("cid") }.map(::commodityView), null) },
        "GET v1/kocqd/hwcp/commodity/info" to { c -> commodityView(commodity(c.int("id"))) },
        "GET v1/kocqd/hwcp/storyboard/list" to { c -> storyboards(c.int("cid")).map { mapOf("id" to it["id"], "title" to it["title"]) } },
        "GET v1/kocqd/hwcp/random/videos" to { c -> storyboards(c.int("cid")).map { clips(it).random() } },
        "GET v1/kocqd/hwcp/video/list" to { c ->
            clips(items("storyboards").find { it["id"].asInt == c.int("sid") } ?: throw ApiError(404, "storyboard not found"))
        },
        "GET v1/kocqd/hwcp/random/title" to { c -> randomLine(c.int("cid"), "titles") },
        "GET v1/kocqd/hwcp/random/text" to { c -> randomLine(c.int("cid"), "texts") },
        "GET v1/dubbing/dubbers" to { c -> page(items("dubbers"), c) },
        "GET v1/dubbing/musics" to { c -> page(items("musics"), c) },
        "POST v1/kocqd/hwcp/task/submit" to { c ->
            commodity(c.int("cid"))
            dubber(c.int("dubberId"))
            if (c["videos"].isBlank()) throw ApiError(400, "please choose videos")
            goodsView(newTask("goods", c, "dubberId", "subtitle", "tid", "cid", "bgm", "videos"))
        },
        "GET v1/kocqd/hwcp/task/info" to { c ->
            val t = advance(task(c, "goods"), 2)
            goodsView(t) - "commodityId" + ("commodity" to commodityView(commodity(t.input.getValue("cid").toInt())))
        },
        "GET v1/kocqd/hwcp/task/list" to { c -> page(tasksOf(c, "goods").map { goodsView(advance(it, 2)) }, c) },
        // mixed-cut videos
        "GET v1/mixing/wnhj/category/list" to { _ -> catalogue["mixTemplates"] },
        "POST v1/mixing/wnhj/task/submit" to { c ->
            template(c.int("cid"))
            dubber(c.int("dubberId"))
            if (c["title"].isBlank()) throw ApiError(400, "please enter a title")
            mixView(newTask("mix", c, "cid", "title", "subtitles", "dubberId", "bgm"))
        },
        "GET v1/mixing/wnhj/task/info" to { c -> mixView(advance(task(c, "mix"), 2)) },
        "GET v1/mixing/wnhj/task/list" to { c ->
            page(tasksOf(c, "mix").map { t ->
                val m = mixView(advance(t, 2))
                mapOf("title" to m["title"], "taskNo" to t.taskNo, "text" to t.input["subtitles"], "status" to m["status"], "cover" to m["cover"],
                    "video" to m["video"], "audio" to "", "commodityId" to 0, "createTime" to t.createTime)
            }, c)
        },
        // batch videos: the old form (title, subtitles) and the new one (tags and options)
        "POST v1/mixing/wnhj/batch/submit" to { c ->
            dubber(c.int("dubberId"))
            batchView(newBatch(c, "count", "videos", "title", "subtitles", "dubberId", "bgm"))
        },
        "POST v1/mixing/videos/hj/batch/task/submit" to { c ->
            val t = newBatch(c, "videos", "count", "originalVoice", "aiBgm", "aiFlower", "aiSubtitle", "aiVoice", "proportion", "videoDuration", "tags", "bgmVolume")
            mapOf("taskNo" to t.taskNo, "tag" to t.input["tags"], "createTime" to t.createTime, "videos" to t.input["videos"], "status" to 0)
        },
        "GET v1/mixing/videos/hj/batch/task/info" to { c -> task(c, "batch").let { batchView(advance(it, batchSize(it))) } },
        "GET v1/mixing/videos/hj/batch/list" to { c -> page(tasksOf(c, "batch").map { batchView(advance(it, batchSize(it))) }, c) },
    )

    /** Only a test's own call (StandInServer.grantVip) gets here. */
    fun grantVip(userId: String, grade: Int) {
        val user = users[userId] ?: throw IllegalArgumentException("no user $userId")
        require(grade in listOf(0, 1, 2, 4, 8)) { "grade is one of 0, 1, 2, 4, 8" }
        val days = mapOf(1 to 31, 2 to 92, 4 to 366)[grade]
        user.vipGrade = grade
        user.vipExpireDate = days?.let { System.currentTimeMillis() / 1000 + it * 86_400L } ?: 0
        user.updateTime = now()
    }

    /** Accepts a token issued by [stsToken] and not expired, with its AccessKeyId in the Authorization header; else the OSS error code. */
    fun ossAuthError(token: String, authorization: String): String? {
        val (accessKeyId, expires) = stsTokens[token] ?: return "InvalidAccessKeyId"
        return when {
            expires < System.currentTimeMillis() -> "SecurityTokenExpired"
            // Only the token's expiry and the presence of its AccessKeyId somewhere in the
            // Authorization header are checked here. The signature made with the AccessKeySecret
            // is never recomputed, so any signature passes, unlike OSS, which recomputes the
            // request signature and refuses a mismatch with SignatureDoesNotMatch.
            accessKeyId !in authorization -> "InvalidAccessKeyId"
            else -> null
        }
    }

    fun stsToken(): Map<String, String> {
        val accessKeyId = "STS." + UUID.randomUUID().toString().replace("-", "").take(24)
        val token = UUID.randomUUID().toString() + UUID.randomUUID().toString()
        val expires = System.currentTimeMillis() + 3_600_000
        stsTokens[token] = accessKeyId to expires
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return mapOf("SecurityToken" to token, "AccessKeyId" to accessKeyId, "AccessKeySecret" to UUID.randomUUID().toString().replace("-", ""),
            "Expiration" to iso.format(Date(expires)), "StatusCode" to "200")
    }

    // ---- users and login

    fun newUser() = User((10_001 + users.size).toString(), now()).also { users[it.userId] = it }

    fun user(c: Call) = users[c.userId] ?: throw ApiError(401, "please log in first")

    fun userJson(u: User) = mapOf(
        "userId" to u.userId, "nickName" to "user${u.userId}", "createTime" to u.createTime, "updateTime" to u.updateTime,
        "phoneNum" to u.phoneNum, "cashBalance" to 0, "pointBalance" to 0, "signSerialDay" to 0, "rank" to 0,
        "userRank" to u.vipGrade, "vipGrade" to u.vipGrade, "vipExpireDate" to u.vipExpireDate,
    )

    private fun phone(phoneNum: String) = phoneNum.trim().takeIf { it.matches(Regex("1\\d{10}")) } ?: throw ApiError(400, "invalid phone number")

    /** Checks the code issued to phoneNum (it is used up when right) and returns the phone number. */
    private fun checkCode(c: Call): String {
        val phone = phone(c["phoneNum"])
        if (c["code"].isEmpty() || smsCodes[phone] != c["code"].trim()) throw ApiError(400, "wrong verification code")
        smsCodes.remove(phone)
        return phone
    }

    /**
     * One-tap login token (the JVerification stand-in's): "jv:" followed by the 11-digit phone number
     * the operator vouched for, e.g. "jv:13800138000". Any other token is refused.
     */
    private fun tokenPhone(token: String) = Regex("jv:(1\\d{10})").matchEntire(token.trim())?.groupValues?.get(1)
        ?: throw ApiError(400, "invalid login token")

    /** The user holding this phone number; else [current] (binding) or a new user gets it. */
    private fun byPhone(phone: String, current: User?) = users.values.find { it.phoneNum == phone }
        ?: (current ?: newUser()).also { it.phoneNum = phone; it.updateTime = now() }

    // ---- catalogue

    fun items(name: String) = catalogue[name].asJsonArray.map { it.asJsonObject }

    private fun items(name: String, defaults: String) = items(name).map { item ->
        catalogue[defaults].asJsonObject.deepCopy().also { merged -> item.entrySet().forEach { (k, v) -> merged.add(k, v) } }
    }

    private fun creator(id: Int) = creators.find { it["id"].asInt == id } ?: throw ApiError(404, "creator not found")
    private fun commodity(id: Int) = commodities.find { it["id"].asInt == id } ?: throw ApiError(404, "commodity not found")
    private fun template(id: Int) = items("mixTemplates").find { it["id"].asInt == id } ?: throw ApiError(404, "template not found")
    private fun dubber(id: Int) = if (id == 0) null else items("dubbers").find { it["id"].asInt == id } ?: throw ApiError(404, "dubber not found")

    private fun commodityView(c: JsonObject) = c.deepCopy().apply { listOf("storyboards", "titles", "texts").forEach { remove(it) } }

    private fun storyboards(commodityId: Int) = commodity(commodityId)["storyboards"].asJsonArray.map { id ->
        items("storyboards").first { it["id"].asInt == id.asInt }
    }

    private fun clips(storyboard: JsonObject) = storyboard["clips"].asJsonArray.map { it.asJsonObject }.map {
        mapOf("id" to it["id"], "sid" to storyboard["id"], "sname" to storyboard["title"],
            "cover" to "${base}media/cover.png", "video" to "${base}media/clip.mp4", "duration" to it["duration"])
    }

    /** A random line of the commodity's titles or texts; its id is its place in that list, from 1. */
    private fun randomLine(commodityId: Int, field: String) = commodity(commodityId)[field].asJsonArray.withIndex().toList().random()
        .let { (i, line) -> mapOf("id" to i + 1, "content" to line.asString) }

    /** One page of [all]: pageIdx counts from 1; without a [c] (no paging asked) everything is one page. */
    fun page(all: List<Any>, c: Call?): Map<String, Any> {
        val size = c?.int("pageSize")?.takeIf { it > 0 } ?: all.size.coerceAtLeast(1)
        val idx = c?.int("pageIdx")?.coerceAtLeast(1) ?: 1
        val data = all.drop(((idx - 1).toLong() * size).coerceAtMost(all.size.toLong()).toInt()).take(size)
        return mapOf("pageIdx" to idx, "pageCount" to (all.size + size - 1) / size, "pageSize" to size,
            "dataSum" to all.size, "dataCount" to data.size, "data" to data)
    }

    // ---- tasks

    /** Stores a task of the calling user with the named request parameters (or [input]) as its input. */
    private fun newTask(kind: String, c: Call, vararg fields: String, input: Map<String, String> = fields.associateWith { c[it] }): Task {
        val user = user(c)
        val taskNo = "%s%s%04d".format(kind.take(2).uppercase(), System.currentTimeMillis(), ++counter)
        return Task(kind, taskNo, user.userId, input).also { tasks[taskNo] = it }
    }

    /** The caller's task of this kind with the taskNo asked for. */
    private fun task(c: Call, kind: String) = tasks[c["taskNo"]]?.takeIf { it.kind == kind && it.userId == c.userId }
        ?: throw ApiError(404, "task not found")

    /** The caller's tasks of this kind, newest first. */
    private fun tasksOf(c: Call, kind: String) = tasks.values.filter { it.kind == kind && it.userId == c.userId }.reversed()

    /** Moves the task one step on (up to [done]); on its first step it reads its inputs and fails if it cannot. */
    private fun advance(t: Task, done: Int): Task {
        if (t.step == 0) t.error = missingInput(t)
        if (t.step < done) t.step++
        return t
    }

    /** The first input video (a URL) that is not a file this server holds, as an error text, or "". */
    private fun missingInput(t: Task) = t.input["videos"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        .firstOrNull { fileOf(it) == null }?.let { "video not found: $it" }.orEmpty()

    private fun fileOf(url: String) = if (url.startsWith(base)) files[url.removePrefix(base).substringBefore('?')] else null

    /** Stores [bytes] as a task output and returns its URL. */
    private fun output(name: String, bytes: ByteArray) = "media/out/$name".let { files[it] = bytes; base + it }

    private fun inputVideos(t: Task) = t.input.getValue("videos").split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * Goods video: 0 queued, 1 making, 2 done, -1 failed (as VideoGeneratingActivity polls). Its title is
     * the commodity's; its text is the broadcast text tid (the id random/text gave), else all of them.
     */
    private fun goodsView(t: Task): Map<String, Any?> {
        val commodity = commodity(t.input.getValue("cid").toInt())
        val status = if (t.step == 2 && t.error.isNotEmpty()) -1 else t.step
        val texts = commodity["texts"].asJsonArray.map { it.asString }
        return mapOf("title" to commodity["title"].asString, "taskNo" to t.taskNo,
            "text" to (texts.getOrNull(t.input.getValue("tid").toInt() - 1) ?: texts.joinToString("")), "status" to status,
            "cover" to commodity["cover"].asString,
            "video" to if (status == 2) output("${t.taskNo}.mp4", fileOf(inputVideos(t).first())!!) else "",
            "audio" to if (status == 2) output("${t.taskNo}.wav", files.getValue("media/audio.wav")) else "",
            "commodityId" to commodity["id"].asInt, "createTime" to t.createTime)
    }

    /** Mixed-cut video: 0 queued, 1 making, 2 done; the output is the template's clip. */
    private fun mixView(t: Task): Map<String, Any?> {
        val template = template(t.input.getValue("cid").toInt())
        return mapOf("taskNo" to t.taskNo, "title" to t.input["title"], "bgm" to t.input["bgm"], "status" to t.step, "errMsg" to "",
            "cover" to template["cover"].asString,
            "video" to if (t.step == 2) output("${t.taskNo}.mp4", fileOf(template["video"].asString)!!) else "",
            "width" to 720, "height" to 1280, "createTime" to t.createTime)
    }

    private fun newBatch(c: Call, vararg fields: String): Task {
        if (c.int("count") !in 1..100) throw ApiError(400, "count must be 1 to 100")
        if (c["videos"].isBlank()) throw ApiError(400, "please upload videos")
        return newTask("batch", c, *fields)
    }

    private fun batchSize(t: Task) = t.input.getValue("count").toInt()

    /**
     * Batch: each report finishes one more video. Status (batch and each video) 0 making, 1 done,
     * 2 failed, as BatchVideos documents; video i is made from input video i (round robin).
     */
    private fun batchView(t: Task): Map<String, Any?> {
        val (w, h) = t.input["proportion"]?.split(':')?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 2 && it.all { n -> n > 0 } }
            ?.let { (a, b) -> 720 to 720 * b / a } ?: (720 to 1280)
        val inputs = inputVideos(t)
        val videos = (0 until batchSize(t)).map { i ->
            val status = if (t.error.isNotEmpty()) 2 else if (i < t.step) 1 else 0
            mapOf("status" to status, "errMsg" to t.error, "cover" to if (status == 1) "${base}media/cover.png" else "",
                "video" to if (status == 1) output("${t.taskNo}-${i + 1}.mp4", fileOf(inputs[i % inputs.size])!!) else "",
                "width" to w, "height" to h)
        }
        return mapOf("taskNo" to t.taskNo, "title" to (t.input["title"] ?: t.input["tags"]), "bgm" to t.input["bgm"].orEmpty(),
            "createTime" to t.createTime, "cover" to (videos.firstOrNull { it["status"] == 1 }?.get("cover") ?: ""), "errMsg" to t.error,
            "status" to if (t.error.isNotEmpty()) 2 else if (t.step >= videos.size) 1 else 0, "subtaskList" to videos)
    }

    // ---- the text-model stand-in

    private fun submitCreatorTask(c: Call): Any {
        val bean = JsonParser.parseString(String(c.body)).asJsonObject
        val creator = creator(bean["creatorId"]?.asInt ?: 0)
        val names = creator["configurations"].asJsonArray.associate { it.asJsonObject["id"].asInt to it.asJsonObject["title"].asString }
        val configs = (bean["configurations"]?.asJsonArray?.map { it.asJsonObject } ?: emptyList())
            .map { (names[it["id"]?.asInt] ?: "") to (it["content"]?.asString ?: it["title"]?.asString).orEmpty().trim() }
            .filter { it.second.isNotEmpty() }
        if (configs.isEmpty()) throw ApiError(400, "please fill in the content")
        val style = bean["style"]?.asString.orEmpty().ifEmpty { creator["styleDemo"].asString }
        val limit = bean["wordLimit"]?.asInt?.takeIf { it > 0 } ?: creator["wordLimit"].asInt
        val pieces = (bean["batchCount"]?.asInt ?: 1).coerceIn(1, creator["batchCount"].asInt)
        val question = configs.joinToString("；") { (name, content) -> if (name.isEmpty()) content else "$name：$content" }
        val t = newTask("ai", c, input = mapOf("title" to creator["title"].asString, "question" to question))
        t.sentences = compose(creator["title"].asString, configs, style, limit, pieces)
        return aiView(t, "", 0, false)
    }

    /** From sentence [sentenceId] on, the next two sentences; after the last one an end entry (isEnd, empty answer). */
    private fun streamCreatorTask(c: Call): Any {
        val t = task(c, "ai")
        val from = c.int("sentenceId").coerceIn(0, t.sentences.size)
        val until = minOf(from + 2, t.sentences.size)
        t.step = if (until == t.sentences.size) 2 else 1
        return (from until until).map { aiView(t, t.sentences[it], it, false) } +
            (if (until == t.sentences.size) listOf(aiView(t, "", t.sentences.size, true)) else emptyList())
    }

    /** AI creation task: status 0 submitted, 1 being streamed, 2 all sent. */
    private fun aiView(t: Task, answer: String, sentenceId: Int, isEnd: Boolean) = mapOf(
        "taskNo" to t.taskNo, "question" to t.input["question"], "answer" to answer, "status" to t.step, "createTime" to t.createTime,
        "title" to t.input["title"], "words" to answer.length, "isEnd" to isEnd, "sentenceId" to sentenceId,
    )

    /**
     * Stands in for the text model: [pieces] texts, each about the filled-in configurations (in turn
     * order) in [style], cut to [wordLimit] characters, returned sentence by sentence.
     */
    private fun compose(title: String, configs: List<Pair<String, String>>, style: String, wordLimit: Int, pieces: Int) =
        (0 until pieces).flatMap { n ->
            val turn = configs.indices.map { configs[(it + n) % configs.size] }
            val lines = listOf("${if (n > 0) "\n\n" else ""}【$title·$style】${turn.joinToString("，") { it.second }}。") +
                turn.map { (name, content) -> if (name.isEmpty()) "$content。" else "说到$name，就是$content。" } +
                "用${style}的口吻告诉你：${turn.first().second}，值得一试！"
            var left = wordLimit
            lines.mapNotNull { line -> line.take(left).also { left -= it.length }.ifEmpty { null } }
        }

    /** Copy rewrite: 0 queued, 1 writing, 2 done; the text's clauses in reverse order, framed by scene and style, cut to wordLimit. */
    private fun imitationView(t: Task): Map<String, Any?> {
        val clauses = t.input.getValue("txt").split(Regex("[，。！？；,.!?;\\n]+")).map { it.trim() }.filter { it.isNotEmpty() }
        val limit = t.input.getValue("wordLimit").toIntOrNull()?.takeIf { it > 0 } ?: 100
        val text = "【${t.input["scene"]}·${t.input["style"]}】${clauses.reversed().joinToString("，")}！".take(limit)
        return mapOf("taskNo" to t.taskNo, "status" to t.step, "originalTxt" to t.input["txt"], "imitationTxt" to if (t.step == 2) text else "")
    }
}

internal fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())

/** A solid-colour RGB PNG: the placeholder cover. */
private fun png(width: Int, height: Int, rgb: Int): ByteArray {
    val bytes = ByteArrayOutputStream()
    val out = DataOutputStream(bytes)
    fun chunk(type: String, data: ByteArray) {
        val typed = type.toByteArray() + data
        out.writeInt(data.size)
        out.write(typed)
        out.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    val row = byteArrayOf(0) + ByteArray(width * 3) { (rgb shr (16 - it % 3 * 8)).toByte() }
    val pixels = ByteArrayOutputStream().also { raw -> DeflaterOutputStream(raw).use { z -> repeat(height) { z.write(row) } } }
    out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
    chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
    chunk("IDAT", pixels.toByteArray())
    chunk("IEND", ByteArray(0))
    return bytes.toByteArray()
}

/** Placeholder clip: only an MP4 "ftyp" header, no media; it stands for a video file, it does not play. */
internal fun placeholderClip() = ByteBuffer.allocate(24).putInt(24).put("ftypisom".toByteArray()).putInt(0x200)
    .put("isommp41".toByteArray()).array()

/** [seconds] of silence as 8 kHz 8-bit mono WAV: the placeholder for music and voice demos (one second), and synthesised speech. */
internal fun silentWav(seconds: Int = 1): ByteArray {
    val samples = 8000 * seconds
    val header = ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        .putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(samples).array()
    return header + ByteArray(samples) { 128.toByte() }
}
