// Stands in for the video-editing module's resource server (the text styles of its text panel:
// bubbles, flower texts, fonts; the music video's backgrounds) and the picture editor's stickers, which its
// SortModel/SortModelEx read at the app's typeData / appData URLs. State lives in memory.
package standin.server

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Categories of a resource type (`GET …typeData?type=`), the items of a type's category page by
 * page (`GET …appData?type=&category=&page=`), answered as `{"code":0,"data":…}` for the types its
 * items are of (the others are [TemplateServer]'s); and each item's
 * package (`GET resources/<id>.zip`, holding its config.json) or font file
 * (`GET resources/<id>.ttf`).
 */
class ResourceServer(private val base: String) {
    private class Item(val id: String, val name: String, val type: String, val category: String, val font: Boolean = false)

    private val gson = Gson()
    private val categories = mapOf("sub_title" to listOf("1" to "Bubbles", "2" to "Labels"), "stickers" to listOf("s" to "Shapes"))
    private val items = listOf(
        Item("b11", "Round bubble", "sub_title", "1"), Item("b12", "Cloud bubble", "sub_title", "1"),
        Item("b21", "Red label", "sub_title", "2"), Item("b22", "Blue label", "sub_title", "2"),
        Item("f1", "Gold", "flower", "0"), Item("f2", "Neon", "flower", "0"),
        Item("t1", "Serif", "font", "", font = true), Item("t2", "Mono", "font", "", font = true),
        Item("s1", "Red square", "stickers", "s"), Item("s2", "Blue square", "stickers", "s"),
        Item("g1", "Sunset", "bg", "0"), Item("g2", "Sea", "bg", "0"),
    )

    /** Answers the request when it is one of this server's; false leaves it to the others. */
    fun handle(c: Call): Boolean {
        when {
            c.method == "GET" && c.path.endsWith("typeData") && items.any { it.type == c["type"] } ->
                ok(c, categories[c["type"]].orEmpty().map { mapOf("id" to it.first, "name" to it.second) })
            c.method == "GET" && c.path.endsWith("appData") && items.any { it.type == c["type"] } -> page(c)
            c.method == "GET" && c.path.startsWith("resources/") -> {
                val item = items.find { c.path == file(it) }
                if (item == null) c.send(404, "not found".toByteArray(), "text/plain")
                else if (item.font) c.send(200, "placeholder font ${item.name}".toByteArray(), "font/ttf")
                else if (item.type == "bg") c.send(200, picture(if (item.id == "g1") 0xF4A460 else 0x4682B4), "image/png")
                else c.send(200, zip(item), "application/zip")
            }
            else -> return false
        }
        return true
    }

    private fun file(item: Item) = "resources/${item.id}." + if (item.font) "ttf" else if (item.type == "bg") "png" else "zip"

    /** A background picture: a plain colour, 72 x 128. */
    private fun picture(rgb: Int): ByteArray {
        val image = java.awt.image.BufferedImage(72, 128, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 72) for (y in 0 until 128) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun page(c: Call) {
        val found = items.filter { it.type == c["type"] && (c["category"].isEmpty() || it.category == c["category"] || it.type == "flower") }
        val last = maxOf(1, (found.size + PAGE_SIZE - 1) / PAGE_SIZE)
        val current = c.int("page").coerceIn(1, last)
        val list = found.drop((current - 1) * PAGE_SIZE).take(PAGE_SIZE).map {
            mapOf("id" to it.id, "name" to it.name, "category" to it.category, "cover" to "${base}media/cover.png", "file" to base + file(it))
        }
        ok(c, mapOf("list" to list, "current_page" to current, "last_page" to last))
    }

    /** A style's package: the config.json that names it. */
    private fun zip(item: Item): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("config.json"))
            zip.write(gson.toJson(mapOf("name" to item.name, "id" to item.id)).toByteArray())
            zip.closeEntry()
            if (item.type == "stickers") {
                zip.putNextEntry(ZipEntry("sticker.png"))
                zip.write(png(if (item.id == "s1") 0xE53935 else 0x1E88E5))
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** A sticker's picture: a 16 x 16 square of that colour (RGB). */
    private fun png(rgb: Int): ByteArray {
        val row = ByteArray(1 + 16 * 3).also { r -> for (x in 0 until 16) for (k in 0..2) r[1 + x * 3 + k] = (rgb shr (16 - 8 * k)).toByte() }
        val raw = ByteArrayOutputStream().apply { repeat(16) { write(row) } }.toByteArray()
        val out = ByteArrayOutputStream().apply { write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        fun chunk(type: String, data: ByteArray) {
            val crc = java.util.zip.CRC32().apply { update(type.toByteArray()); update(data) }
            out.write(java.nio.ByteBuffer.allocate(4).putInt(data.size).array())
            out.write(type.toByteArray()); out.write(data)
            out.write(java.nio.ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
        }
        chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(16).putInt(16).put(byteArrayOf(8, 2, 0, 0, 0)).array())
        chunk("IDAT", ByteArrayOutputStream().also { java.util.zip.DeflaterOutputStream(it).use { d -> d.write(raw) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun ok(c: Call, data: Any) = c.send(200, gson.toJson(mapOf("code" to 0, "data" to data)).toByteArray(), "application/json; charset=utf-8")

    private companion object {
        const val PAGE_SIZE = 1
    }
}
