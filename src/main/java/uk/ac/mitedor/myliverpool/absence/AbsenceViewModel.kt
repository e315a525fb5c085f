package uk.ac.mitedor.myliverpool.absence

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * State of the absence screens, shared by the activity and the absence fragments.
 */
class AbsenceViewModel(application: Application) : AndroidViewModel(application)
