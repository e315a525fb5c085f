package uk.ac.mitedor.myliverpool.absence

/**
 * Does the same as AbsenceRangeSelectedFirst: both millisecond values are passed as start and
 * end.
 */
internal class AbsenceRangeSelectedSecond(
    private val viewModel: AbsenceViewModel
) : (Pair<Long, Long>) -> Unit {

    override fun invoke(it: Pair<Long, Long>) = viewModel.setDates(it)
}
