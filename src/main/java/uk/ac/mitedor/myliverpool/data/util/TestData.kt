/*
 * Generates random MyLiverpoolEvent objects and lists of random strings for tests. getTestEvents
 * builds each event from random doubles and booleans, some turned into text, and from string lists
 * made by the two list helpers. Its timestamps come from the shared formatter, and all values go
 * positionally to the event constructor. Nothing is seeded, so each call yields different values;
 * only the loop index, the literal nulls and the trailing false repeat.
 */
package uk.ac.mitedor.myliverpool.data.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

class TestData {
	companion object {
		/**
		 * Local time without zone or fractional seconds; with a four-digit year, text order of
		 * these strings matches time order.
		 */
		private val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
		
		fun getTestEvents(num: Int = 1): MutableList<MyLiverpoolEvent> {
			var list = mutableListOf<MyLiverpoolEvent>()
			// Returns an empty list for zero or negative counts.
			if ( num < 1 ) return list
			for (i in 1..num) {
				val category = getRandomStringListList()
				val reoccurring = Random.nextBoolean()
				val owner = Random.nextDouble().toString()
				val private = Random.nextBoolean()
				val description = "Event description ${Random.nextDouble()}"
				val dates = getRandomStringList()
				val futureDate = Date()
				// Adds 360000 ms, six minutes, so the end falls after the start taken just below.
				futureDate.time = futureDate.time + 360000
				val endDateTime = sdf.format(futureDate)
				val startDatetime = sdf.format(Date())
				val eventTag = Random.nextDouble().toString()
				val eventType = Random.nextDouble().toString()
				val facilities = Random.nextDouble().toString()
				val imported = Random.nextBoolean()
				val importedFrom = Random.nextBoolean()
				val lastUpdated = sdf.format(Date())
				val location = Random.nextDouble().toString()
				val longitude = Random.nextDouble()
				val latitude = Random.nextDouble()
				val managedBy = Random.nextDouble().toString()
				val organisedby = Random.nextDouble().toString()
				// Each optional text field is null on about half the calls, so tests meet both
				// cases.
				val organiser = if (Random.nextBoolean()) Random.nextDouble().toString() else null
				val organiserUrl = if (Random.nextBoolean()) Random.nextDouble().toString() else null
				val bookingUri = if (Random.nextBoolean()) Random.nextDouble().toString() else null
				val bookingEmail = if (Random.nextBoolean()) Random.nextDouble().toString() else null
				val cost = Random.nextDouble()
				val bookingRequired = Random.nextBoolean()
				val ticketUrl = Random.nextDouble().toString()
				val residence = getRandomStringList()
				val status = if (Random.nextBoolean()) Random.nextDouble().toString() else null
				val flyerUrl = if ( Random.nextBoolean() ) Random.nextDouble().toString() else null
				// i is the first constructor argument, so its values run from 1 to num and repeat
				// on every call; the literal nulls and trailing false are the same in every event.
				list.add(MyLiverpoolEvent(i,
					category,
					reoccurring,
					owner,
					private,
					dates,
					description,
					endDateTime,
					eventTag,
					eventType,
					facilities,
					imported,
					null,
					null,
					importedFrom,
					null,
					location,
					managedBy,
					longitude,
					latitude,
					organisedby,
					organiser,
					bookingUri,
					organiserUrl,
					bookingEmail,
					null,
					cost,
					bookingRequired,
					startDatetime,
					residence,
					ticketUrl,
					status,
					flyerUrl,
					lastUpdated,
					false))
			}
			return list
		}
		
		/**
		 * Builds num lists of per strings each, every string a Math.random() value in [0, 1) as
		 * text; the defaults give 3 lists of 3, and a count below 1 gives empty lists.
		 */
		fun getRandomStringListList (num: Int = 3, per : Int = 3) : MutableList<MutableList<String>> {
			val list = mutableListOf<MutableList<String>>()
			for ( i in 1..num) {
				list.add(mutableListOf<String>().apply {
					for (j in 1..per) {
						add(Math.random().toString())
					}
				})
			}
			return list
		}
		
		/**
		 * Flat form of the helper above: num random strings, none when num is below 1.
		 */
		fun getRandomStringList ( num: Int = 3 ) : MutableList<String> {
			val l = mutableListOf<String>()
			for ( i in 1..num ) {
				l.add(Math.random().toString())
			}
			return l
		}
	}
	
}
