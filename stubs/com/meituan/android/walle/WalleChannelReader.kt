// Stand-in for Walle's channel reader: reads the channel a packer wrote into the APK Signing Block.
package com.meituan.android.walle

import android.content.Context
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object WalleChannelReader {
    /** ID of the signing-block entry that holds the channel JSON, {"channel": "..."}. */
    private const val CHANNEL_BLOCK_ID = 0x71777777

    /** The channel written into the installed APK, or null when it has none (e.g. a dev or test build). */
    @JvmStatic
    fun getChannel(context: Context): String? {
        val apk = context.applicationInfo?.sourceDir?.let(::File)?.takeIf { it.isFile } ?: return null
        return try {
            readBlock(apk)?.let { JSONObject(it).optString("channel").ifEmpty { null } }
        } catch (e: Exception) {
            null
        }
    }

    /** Finds the channel entry in the APK Signing Block that sits just before the ZIP central directory. */
    private fun readBlock(apk: File): String? = RandomAccessFile(apk, "r").use { file ->
        // End of central directory: signature 0x06054b50, at most 65535 comment bytes from the end.
        val tailSize = minOf(file.length(), 22L + 0xFFFF).toInt()
        val tail = ByteArray(tailSize).also { file.seek(file.length() - tailSize); file.readFully(it) }
        val tailBuf = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN)
        val eocd = (tailSize - 22 downTo 0).firstOrNull { tailBuf.getInt(it) == 0x06054b50 } ?: return null
        val centralDir = tailBuf.getInt(eocd + 16).toLong() and 0xFFFFFFFFL
        if (centralDir < 32) return null
        // Signing block footer: block size (8 bytes) then the magic "APK Sig Block 42".
        val footer = ByteArray(24).also { file.seek(centralDir - 24); file.readFully(it) }
        if (String(footer, 8, 16, Charsets.US_ASCII) != "APK Sig Block 42") return null
        val blockSize = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN).getLong(0)
        val pairsSize = blockSize - 24
        if (pairsSize < 0 || pairsSize > centralDir) return null
        val pairs = ByteArray(pairsSize.toInt()).also { file.seek(centralDir - 24 - pairsSize); file.readFully(it) }
        val buf = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN)
        // Entries: length (8 bytes, counting the id), id (4 bytes), value.
        while (buf.remaining() >= 12) {
            val length = buf.getLong()
            if (length < 4 || length > buf.remaining()) return null
            val id = buf.getInt()
            val value = ByteArray((length - 4).toInt()).also { buf.get(it) }
            if (id == CHANNEL_BLOCK_ID) return String(value, Charsets.UTF_8)
        }
        null
    }
}
