/*
 * Delegates to Utils.md5 and returns exactly its result for the given string.
 */
package hash

import com.welvira.aicut.utils.Utils

object HashUtil {
    /** Lowercase hex digest of [content] (the app's MD5, [Utils.md5]). */
    fun hexDigest(content: String): String = Utils.md5(content)
}
