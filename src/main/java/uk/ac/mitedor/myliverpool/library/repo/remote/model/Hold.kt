/*
 * Describes a hold on a record, with its status, its record type, and a pickup date and location
 * that may be null.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

import androidx.lifecycle.LiveData
import kotlin.jvm.Transient

/**
 * bib defaults to null and is transient, yet it still takes part in equals.
 */
data class Hold(
    val id: String,
    val patron: String,
    val record: String,
    val status: HoldStatus,
    val recordType: String,
    val pickupByDate: String?,
    val pickupLocation: Location?,
    @Transient
    var bib: LiveData<Bib>? = null
)
