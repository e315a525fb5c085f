package uk.ac.mitedor.myliverpool.absence

import java.util.Calendar

/**
 * Does the same conversion as AbsenceRangeSelectedFirst. Both millisecond values are read in the
 * device's default time zone and passed as start and end.
 */
internal class AbsenceRangeSelectedSecond(
    private val viewModel: AbsenceViewModel
) : (Pair<Long, Long>) -> Unit {

    override fun invoke(it: Pair<Long, Long>) = viewModel.setAbsenceStartAndEnd(
        Calendar.getInstance().apply { timeInMillis = it.first },
        Calendar.getInstance().apply { timeInMillis = it.second }
    )
}
