/*
 * Reads FAQ categories from the database and filters each category's FAQs against the repo's
 * default audiences and departments, then posts the categories to LiveData.
 */
package uk.ac.mitedor.myliverpool

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope

import uk.ac.mitedor.myliverpool.data.Faq

/**
 * Get FAQ's with criteria applied, this assumes that all the FAQs are in the
 * database.
 */
private class GetFaqsTask(
        private val result: MutableLiveData<List<Faq>>,
        private val repo: MyLiverpoolRepo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Each category keeps its title and sort index, and only its FAQ list is filtered. An FAQ
        // with no departments passes the department check; otherwise the default departments must
        // be non-empty and share at least one entry with it.
        val res = repo.database.faqDao().getFaqs().map { faqsByCategory ->
            Faq(faqsByCategory.faqCategoryTitle,
                    //take the items
                    faqsByCategory.faqs.filter { faq ->
                        //check the audiences
                        (faq.audiences == null || faq.audiences.isEmpty()
                                || faq.audiences.any {
                                    // An FAQ with null or empty audiences passes; otherwise one
                                    // audience set must lie wholly within the defaults, e.g. {A,B}
                                    // against {A,B,C} intersects to size 2, which equals 2.
                                    requiredAuds ->
                            requiredAuds.intersect(repo.getDefaultCriteria().audiences).size == requiredAuds.size
                        })
                                //check the departments
                                && (faq.departments.isEmpty()
                                || (repo.getDefaultCriteria().department.isNotEmpty()
                                && faq.departments.intersect(repo.getDefaultCriteria().department).isNotEmpty())
                                )
                    },
                    faqsByCategory.sortIndex
            )
        }
        // The posted list still holds categories left with no FAQs.
        result.postValue(res)
    }
}
