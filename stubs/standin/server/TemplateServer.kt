// Stands in for the book-template resource server that the video-editing module's SortModel reads
// (the app's typeData / appData URLs) and for its template zips, and for the camera's lookup filters
// and music that the app's configuration reads from the same URLs. State lives in memory.
package standin.server

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Categories of a resource type (`GET …typeData?type=`), a category's templates page by page or
 * those whose name holds a keyword (`GET …appData?type=&category=|keyword=&page=`), answered as
 * `{"code":0,"data":…}`; and each template's zip (`GET templates/<id>.zip`), built from the
 * catalogue: a `template.json` with the template's head and its book's pages and text (what TemplateInfo reads), and the pages' pictures.
 * The camera's filters (`filter2`: a lookup picture each) and music (`cloud_music`: a sound each) are
 * listed alike, their files among the server's media.
 */
class TemplateServer(private val base: String) {
    private class Template(val id: String, val name: String, val category: String, val description: String, val file: String? = null)

    private val gson = Gson()
    /** Resource type to its categories (id to name). */
    private val kinds = listOf("Birthday", "Travel", "Family", "Wedding", "School", "Pets", "Garden", "Sports", "Music", "Food", "Winter")
    /** The home tab pages through eleven categories of the books. */
    private val categories = mapOf("templateapi_books" to kinds.mapIndexed { c, kind -> "${c + 1}" to kind })
    private val templates = kinds.flatMapIndexed { c, kind ->
        (1..maxOf(1, 7 - 2 * c)).map { n -> Template("${c + 1}0$n", "$kind book $n", "${c + 1}", "A $kind photo book, $n") }
    }

    /** The camera's filters and music: their categories, and their items. */
    private val media = mapOf("filter2" to listOf("1" to "Warm", "2" to "Cool"), "cloud_music" to listOf("1" to "Pop", "2" to "Calm"))
    private val mediaItems = mapOf(
        "filter2" to listOf("Sunny" to "1", "Amber" to "1", "Frost" to "2").mapIndexed { n, (name, c) -> Template("f$n", name, c, "", "media/cover.png") },
        "cloud_music" to listOf("Summer song" to "1", "Night drive" to "1", "Rain" to "2").mapIndexed { n, (name, c) -> Template("m$n", name, c, "", "media/audio.wav") },
    )

    /** Answers the request when it is one of this server's; false leaves it to the others. */
    fun handle(c: Call): Boolean {
        when {
            c.method == "GET" && c.path.endsWith("typeData") -> ok(c, (categories[c["type"]] ?: media[c["type"]]).orEmpty().map { mapOf("id" to it.first, "name" to it.second) })
            c.method == "GET" && c.path.endsWith("appData") -> page(c)
            c.method == "GET" && c.path.startsWith("templates/") && c.path.endsWith(".zip") -> {
                val template = templates.find { "templates/${it.id}.zip" == c.path }
                if (template == null) c.send(404, "not found".toByteArray(), "text/plain") else c.send(200, zip(template), "application/zip")
            }
            else -> return false
        }
        return true
    }

    private fun page(c: Call) {
        if (c["type"] !in categories && c["type"] !in media) return ok(c, mapOf("list" to emptyList<Any>(), "current_page" to 1, "last_page" to 1))
        val keyword = c.query["keyword"]
        val category = c["category"]
        val found = (mediaItems[c["type"]] ?: templates).filter {
            if (keyword != null) it.name.contains(keyword, ignoreCase = true) else category.isEmpty() || it.category == category
        }
        val last = maxOf(1, (found.size + PAGE_SIZE - 1) / PAGE_SIZE)
        val current = c.int("page").coerceIn(1, last)
        val list = found.drop((current - 1) * PAGE_SIZE).take(PAGE_SIZE).map {
            mapOf("id" to it.id, "name" to it.name, "description" to it.description, "category" to it.category,
                "cover" to "${base}media/cover.png", "video" to "${base}media/clip.mp4", "file" to base + (it.file ?: "templates/${it.id}.zip"))
        }
        ok(c, mapOf("list" to list, "current_page" to current, "last_page" to last))
    }

    private fun zip(t: Template): ByteArray {
        // Its book: two pages (a picture each, 3 s) with the template's name on the first.
        val pages = (1..2).map { mapOf("identifier" to "page$it", "media" to listOf(mapOf("path" to "page$it.png", "duration" to 3))) }
        val head = mapOf("base" to mapOf("name" to t.name, "description" to t.description, "width" to 720, "height" to 1280,
            "video" to "${base}media/clip.mp4", "cover" to "${base}media/cover.png"),
            "scenes" to pages, "wordExt" to listOf(mapOf("text" to t.name, "identifier" to "page1", "rect" to listOf(0.1, 0.1, 0.9, 0.25))))
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("template.json"))
            zip.write(gson.toJson(head).toByteArray())
            zip.closeEntry()
            for (n in 1..2) {
                zip.putNextEntry(ZipEntry("page$n.png"))
                zip.write(page(n))
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** A page's picture: a plain colour, 72 x 128. */
    private fun page(n: Int): ByteArray {
        val image = java.awt.image.BufferedImage(72, 128, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 72) for (y in 0 until 128) image.setRGB(x, y, if (n == 1) 0xF5E6C8 else 0xC8DCF5)
        return ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun ok(c: Call, data: Any) = c.send(200, gson.toJson(mapOf("code" to 0, "data" to data)).toByteArray(), "application/json; charset=utf-8")

    private companion object {
        const val PAGE_SIZE = 5
    }
}
