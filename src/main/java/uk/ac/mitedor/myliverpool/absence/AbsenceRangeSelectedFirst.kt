package uk.ac.mitedor.myliverpool.absence

/**
 * Hands the picked millisecond pair to the view model. The first value becomes the start and the
 * second the end.
 */
internal class AbsenceRangeSelectedFirst(
    private val viewModel: AbsenceViewModel
) : (Pair<Long, Long>) -> Unit {

    override fun invoke(it: Pair<Long, Long>) = viewModel.setDates(it)
}
