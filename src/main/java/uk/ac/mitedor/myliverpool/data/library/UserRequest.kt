package uk.ac.mitedor.myliverpool.data.library

/**
 * returns a human readable string version of the request status
 */
fun UserRequest.statusToHumanString(): String {
	// Unknown status codes fall through unchanged, so new server values still display, just
	// untranslated.
	return when (this.requestStatus) {
		"IN_PROCESS" -> "Being processed"
		"ON_HOLD_SHELF" -> "Ready to collect at ${this.pickupLocation}"
		"NOT_STARTED" -> "Not started yet"
		else-> this.requestStatus

	}
}
