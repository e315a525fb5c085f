/*
 * Builds photo URLs for a user id. Each URL carries a SHA-256 hex hash of a fixed key followed by
 * the id. Staff URLs add type=staff, plus email=true when email is set. The email flag has no
 * effect unless staff is true.
 */
package uk.ac.mitedor.myliverpool.events.util

import java.math.BigInteger
import java.security.MessageDigest

class ImageURLProvider {
    fun makeImageUrl(id: String, staff: Boolean = false, email: Boolean = false): String {
        return if (!staff) {
            val base = "https://services.example/rail/photo-ttapp.php?"
            val hash = genHash(id)
            "${base}id=$id&hash=$hash"
        } else {
            if (!email) {
                val base = "https://services.example/rail/photo-ttapp.php?"
                val hash = genHash(id)
                "${base}id=$id&hash=$hash&type=staff"
            } else {
                val base = "https://services.example/rail/photo-ttapp.php?"
                val hash = genHash(id)
                "${base}id=$id&hash=$hash&type=staff&email=true"
            }
        }
    }

    private fun genHash(userId: String): String {
        val fixedKey = "YOUR_HASH_SALT"
        val md = MessageDigest.getInstance("SHA-256")
        val key = "$fixedKey$userId"
        val digest = md.digest(key.toByteArray())
        // BigInteger(1, …) reads the digest as positive. Hex output drops leading zeros, so
        // padStart restores 64 characters; a digest starting with byte 0x0a would otherwise begin
        // "a".
        val big = BigInteger(1, digest)
        return big.toString(16).padStart(64, '0')
    }
}
