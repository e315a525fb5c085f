/*
 * Gson-parsed residence also stored as a Room entity keyed on ID; the audience ID may be null.
 */
package uk.ac.mitedor.myliverpool.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class Residence(
    @SerializedName("AudienceID") val audienceId: String?,
    @SerializedName("ID") @PrimaryKey val id: Int,
    @SerializedName("Name") val name: String
)
