/*
 * Replaces the stored FAQs with the fetched list, but only when the fetch succeeds.
 */
package uk.ac.mitedor.myliverpool

suspend fun MyLiverpoolRepo.updateFaqs() {
    val result = webService.getFaqs()
    if (result is ApiResult.Success) {
        database.faqDao().deleteAllFaqs()
        database.faqDao().addFaqs(result.result)
    }
}
