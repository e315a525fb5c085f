/*
 * Loads FAQ categories from the database and keeps only the items in each that match the default
 * criteria. It then posts the rebuilt categories to result, including any left with no items.
 */
package uk.ac.mitedor.myliverpool

import androidx.lifecycle.MutableLiveData

import uk.ac.mitedor.myliverpool.data.Faq

suspend fun MyLiverpoolRepo.getFaqs(result: MutableLiveData<List<Faq>>) {
    val faqs = database.faqDao().getFaqs()

    //filter faq items based on the current selection criteria
    val filteredFaqs = faqs.map {
        val title = it.faqCategoryTitle
        val sortIndex = it.sortIndex
        // An item is kept if it has no audiences, or if some audience group lies wholly inside the
        // default audiences (group {a,b} against defaults {a,b,c} gives an intersect of size 2,
        // equal to 2). It must also have no departments, or share at least one department with a
        // non-empty default set.
        val items = it.faqs.filter {
            //only departments and audiences are filtered
            (it.audiences.isNullOrEmpty() || it.audiences.any { (it intersect getDefaultCriteria().audiences).size == it.size }) &&
                    (it.departments.isEmpty() || (getDefaultCriteria().department.isNotEmpty() && it.departments.intersect(getDefaultCriteria().department).isNotEmpty()))
        }
        Faq(title, items, sortIndex)
    }
    result.postValue(filteredFaqs)
}
