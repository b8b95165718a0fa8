// Stands in for the template upload server that the video-editing module's TemplateMakeActivity
// publishes to (UIConfiguration.uploadContent / uploadType). State lives in memory.
package standin.server

import com.google.gson.Gson
import java.util.zip.ZipInputStream
import okhttp3.MultipartReader
import okio.Buffer

/**
 * The categories templates are published in (`GET …typeData?type=templateapi`), a new one
 * (`POST upload/type`: appkey, name, type; answers its id), a template's zip
 * (`POST upload/template`, multipart: appkey, type, category, name, description, file: refused
 * without a name, a known category or a template.json in the zip), and the templates published in
 * a category (`GET …appData?type=templateapi&category=`), each downloadable (`GET uploads/<id>.zip`).
 * Making it sets `aicut.upload.url` (`<base>upload/`), which UIConfiguration's upload URLs take.
 */
class UploadServer(private val base: String) {
    private class Template(val id: String, val name: String, val description: String, val category: String, val zip: ByteArray)

    private val gson = Gson()
    private val categories = mutableListOf("u1" to "Daily", "u2" to "Festival")
    private val templates = mutableListOf<Template>()

    init {
        System.setProperty(UPLOAD_URL_PROPERTY, "${base}upload/")
    }

    /** Answers the request when it is one of this server's; false leaves it to the others. */
    @Synchronized
    fun handle(c: Call): Boolean {
        val ours = c["type"] == TYPE
        when {
            c.method == "GET" && c.path.endsWith("typeData") && ours -> ok(c, categories.map { mapOf("id" to it.first, "name" to it.second) })
            c.method == "GET" && c.path.endsWith("appData") && ours -> ok(c, mapOf("current_page" to 1, "last_page" to 1,
                "list" to templates.filter { it.category == c["category"] }.map {
                    mapOf("id" to it.id, "name" to it.name, "description" to it.description, "category" to it.category,
                        "file" to "${base}uploads/${it.id}.zip")
                }))
            c.method == "POST" && c.path == "upload/type" -> {
                if (c["name"].isBlank()) return fail(c, "no name")
                val id = "u${categories.size + 1}"
                categories += id to c["name"].trim()
                ok(c, mapOf("id" to id))
            }
            c.method == "POST" && c.path == "upload/template" -> upload(c)
            c.method == "GET" && c.path.startsWith("uploads/") -> {
                val template = templates.find { c.path == "uploads/${it.id}.zip" }
                if (template == null) c.send(404, "not found".toByteArray(), "text/plain") else c.send(200, template.zip, "application/zip")
            }
            else -> return false
        }
        return true
    }

    private fun upload(c: Call) {
        val boundary = c.header("Content-Type").substringAfter("boundary=", "")
        val fields = mutableMapOf<String, ByteArray>()
        MultipartReader(Buffer().write(c.body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"].orEmpty().substringAfter("name=\"").substringBefore('"')
                fields[name] = part.body.readByteArray()
            }
        }
        val text = { name: String -> fields[name]?.let { String(it) }.orEmpty() }
        val zip = fields["file"]
        when {
            text("name").isBlank() -> fail(c, "no name")
            categories.none { it.first == text("category") } -> fail(c, "unknown category")
            zip == null || !holdsTemplate(zip) -> fail(c, "no template.json in the file")
            else -> {
                templates += Template("t${templates.size + 1}", text("name"), text("description"), text("category"), zip)
                ok(c, mapOf("id" to "t${templates.size}"))
            }
        }
    }

    private fun holdsTemplate(zip: ByteArray): Boolean = ZipInputStream(zip.inputStream()).use { input ->
        generateSequence { input.nextEntry }.any { it.name == "template.json" }
    }

    private fun ok(c: Call, data: Any) = c.send(200, gson.toJson(mapOf("code" to 0, "data" to data)).toByteArray(), "application/json; charset=utf-8")

    private fun fail(c: Call, msg: String): Boolean {
        c.send(200, gson.toJson(mapOf("code" to 1, "msg" to msg)).toByteArray(), "application/json; charset=utf-8")
        return true
    }

    companion object {
        const val UPLOAD_URL_PROPERTY = "aicut.upload.url"
        const val TYPE = "templateapi"
    }
}
