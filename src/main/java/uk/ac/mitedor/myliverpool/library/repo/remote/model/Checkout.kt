/*
 * Describes one checkout: patron, item, barcode and due date, all held as strings.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

import androidx.lifecycle.LiveData
import kotlin.jvm.Transient

/**
 * bib starts as null and its backing field is transient, but it still counts in equals and
 * hashCode.
 */
data class Checkout(
    val id: String,
    val patron: String,
    val item: String,
    val barcode: String,
    val dueDate: String,
    @Transient
    var bib: LiveData<Bib>? = null
)
