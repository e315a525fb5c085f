/*
 * Gives the UI checklist ticked states from the shared database. Reading an id first makes sure an
 * unticked row exists, then returns observable data. Ticking an item writes its row asynchronously
 * in the view model's scope.
 */
package uk.ac.mitedor.myliverpool.checklists.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import uk.ac.mitedor.myliverpool.checklists.database.CheckDatabase
import uk.ac.mitedor.myliverpool.checklists.database.CheckItem

class ChecklistViewModel(ctx: Context) : ViewModel() {

    val database: CheckDatabase = CheckDatabase.getInstance(ctx)

    //return live since want to continuously check if has been checked or not
    fun getChecked(id: Int): LiveData<CheckItem> {

        //ensure is in database
        runBlocking{
            // Waits for the insert to finish so the query below finds a row. The DAO's IGNORE
            // strategy keeps an existing row's checked value.
            database.getCheckDAO().insertItem(CheckItem(id, false))
        }

        return database.getCheckDAO().isChecked(id)
    }

    //handle checking item and storing
    fun checkItem(item: CheckItem): Job {

        return viewModelScope.launch{
            database.getCheckDAO().update(item)
        }
    }

    class ChecklistViewModelFactory(val ctx: Context):
            ViewModelProvider.Factory {

        override fun <T:ViewModel> create(modelClass: Class<T>): T {
            return ChecklistViewModel(ctx) as T
        }
    }
}
