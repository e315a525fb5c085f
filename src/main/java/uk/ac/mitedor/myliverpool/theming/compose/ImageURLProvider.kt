/*
 * Builds photo URLs for a user id, signing each with a SHA-256 hash of a fixed key joined to the
 * id; the staff and email flags only add query parameters.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import java.math.BigInteger
import java.security.MessageDigest

class ImageURLProvider {
    fun makeImageUrl(
        id: String,
        staff: Boolean = false,
        email: Boolean = false
    ): String {
        // The email flag is read only when staff is true; non-staff URLs carry just the id and
        // hash.
        return if (staff) {
            if (email) {
                "https://services.campus.example/rail/photo-ttapp.php?id=" + "$id&hash=" + genHash(id) + "&type=staff&email=true"
            } else {
                "https://services.campus.example/rail/photo-ttapp.php?id=" + "$id&hash=" + genHash(id) + "&type=staff"
            }
        } else {
            "https://services.campus.example/rail/photo-ttapp.php?id=" + "$id&hash=" + genHash(id)
        }
    }

    private fun genHash(userId: String): String {
        val key = "SALT_PLACEHOLDER"
        val md = MessageDigest.getInstance("SHA-256")
        val messageDigest = md.digest((key + userId).toByteArray())
        // Convert byte array into signum representation
        val no = BigInteger(1, messageDigest)
        // Convert message digest into hex value
        var hashtext = no.toString(16)

        // Add preceding 0s to make it 64 chars long
        while (hashtext.length < 64) {
            // BigInteger drops leading zero bytes, so a digest starting 0x0a gives 63 hex digits;
            // padding restores all 64.
            hashtext = "0$hashtext"
        }

        // return hash value
        return hashtext
    }
}
