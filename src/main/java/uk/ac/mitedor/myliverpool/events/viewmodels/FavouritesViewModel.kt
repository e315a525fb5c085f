/*
 * Exposes the repository's planner events as LiveData, obtained once when the view model is built
 * from the repository instance for the application context.
 */
package uk.ac.mitedor.myliverpool.events.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

class FavouritesViewModel(application: Application) : AndroidViewModel(application) {
    private val repo: MyLiverpoolRepo = MyLiverpoolRepo.getInstance(application.applicationContext)

    val favouriteEvents: LiveData<List<MyLiverpoolEvent>> = repo.findInPlanner()
}
