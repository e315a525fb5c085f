package uk.ac.mitedor.myliverpool.absence

import java.util.Calendar

/**
 * Converts the picked millisecond pair into Calendars in the device's default time zone. The first
 * value becomes the start and the second the end.
 */
internal class AbsenceRangeSelectedFirst(
    private val viewModel: AbsenceViewModel
) : (Pair<Long, Long>) -> Unit {

    override fun invoke(it: Pair<Long, Long>) = viewModel.setAbsenceStartAndEnd(
        Calendar.getInstance().apply { timeInMillis = it.first },
        Calendar.getInstance().apply { timeInMillis = it.second }
    )
}
