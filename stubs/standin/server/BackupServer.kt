// Stands in for the video-editing module's draft backup server (the UI configuration's backup URL),
// which its draft box (demo/draft/BackupDraftHandler) reads. State lives in memory.
package standin.server

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Under `backup/`, for the app named by `appname` and `appkey`: `GET list` (its backups: each
 * draft's row as uploaded, with its `ubid` and `backup_file`, the newest first), `POST upload` (the
 * body a draft's zip, `info` its row; with `ubid` that backup replaced, else a new one: `{"ubid"}`),
 * `POST delete?ubid=`, and `GET files/<ubid>.zip`. Answers `{"code":0,"data":…}`; an unknown ubid
 * gets code -2, a request without an app key code 401.
 */
class BackupServer(private val base: String) {
    private class Backup(val app: String, val ubid: String, var info: String, var zip: ByteArray, var time: Long)

    private val gson = Gson()
    private val backups = mutableListOf<Backup>()
    private var next = 1

    /** Answers the request when it is one of this server's; false leaves it to the others. */
    fun handle(c: Call): Boolean = synchronized(this) {
        if (!c.path.startsWith("backup/")) return false
        val action = c.path.removePrefix("backup/")
        val app = c["appname"] + "/" + c["appkey"]
        val found = backups.find { it.ubid == c["ubid"] && (it.app == app || action.startsWith("files/")) }
        when {
            c.method == "GET" && action.startsWith("files/") -> {
                val file = backups.find { "files/${it.ubid}.zip" == action }
                if (file == null) c.send(404, "not found".toByteArray(), "text/plain") else c.send(200, file.zip, "application/zip")
            }
            c["appkey"].isEmpty() -> answer(c, 401, "no app key")
            c.method == "GET" && action == "list" -> answer(c, 0, data = backups.filter { it.app == app }.sortedByDescending { it.time }.map {
                JsonParser.parseString(it.info).asJsonObject.apply {
                    addProperty("ubid", it.ubid)
                    addProperty("backup_file", "${base}backup/files/${it.ubid}.zip")
                    addProperty("update_time", it.time)
                }
            })
            c.method == "POST" && action == "upload" && c["ubid"].isEmpty() -> {
                val backup = Backup(app, "b${next++}", c["info"], c.body, stamp())
                backups += backup
                answer(c, 0, data = mapOf("ubid" to backup.ubid))
            }
            c.method == "POST" && action == "upload" && found != null -> {
                found.info = c["info"]
                found.zip = c.body
                found.time = stamp()
                answer(c, 0, data = mapOf("ubid" to found.ubid))
            }
            c.method == "POST" && action == "delete" && found != null -> {
                backups.remove(found)
                answer(c, 0, data = mapOf("ubid" to found.ubid))
            }
            c.method == "POST" -> answer(c, -2, "no backup ${c["ubid"]}")
            else -> c.send(404, "not found".toByteArray(), "text/plain")
        }
        true
    }

    /** The time of a change, later than any before it. */
    private fun stamp(): Long = maxOf(System.currentTimeMillis(), (backups.maxOfOrNull { it.time } ?: 0) + 1)

    private fun answer(c: Call, code: Int, msg: String = "", data: Any? = null) =
        c.send(200, gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)).toByteArray(), "application/json; charset=utf-8")
}
