/*
 * Forwards to HashUtil.hexDigest, so both return identical text for the same input.
 */
package digest

import hash.HashUtil

object Hashes {
    fun hexDigest(content: String): String = HashUtil.hexDigest(content)
}
