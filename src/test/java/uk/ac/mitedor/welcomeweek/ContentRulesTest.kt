package uk.ac.mitedor.welcomeweek

import org.junit.Assert.assertEquals
import kotlin.concurrent.thread
import org.junit.Test
import org.junit.runner.RunWith
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.Checklist
import uk.ac.mitedor.myliverpool.data.ChecklistItem
import uk.ac.mitedor.myliverpool.data.Department
import uk.ac.mitedor.myliverpool.data.Faq
import uk.ac.mitedor.myliverpool.data.FaqItem
import uk.ac.mitedor.myliverpool.data.UserInfo

/** Which FAQs and checklist items a user sees: by audience groups (halls count) and departments. */
@RunWith(HostRunner::class)
class ContentRulesTest {
    private val repo = MyLiverpoolRepo.getInstance(Host.app)
    private val user = UserInfo.getInstance(Host.app)

    // id -> (audience groups, departments)
    private val rules = mapOf(
        1 to (emptyList<List<String>>() to emptyList<String>()),
        2 to (listOf(listOf("UG", "Year1")) to emptyList()),
        3 to (listOf(listOf("PG"), listOf("Year2")) to emptyList()),
        4 to (listOf(listOf("HALL-VINE")) to emptyList()),
        5 to (emptyList<List<String>>() to listOf("COMP", "MATH")),
        6 to (listOf(listOf("UG")) to listOf("HIST")),
    )

    private fun faqIds() = repo.faqs.await().associate { it.faqCategoryTitle to it.faqs.map { f -> f.id } }
    private fun checklistIds() = repo.checklists.await().associate { it.checklistTitle to it.checklistItems.map { c -> c.id } }

    private fun asUser(audiences: List<String>, department: String?, hall: String?) {
        user.logout()
        user.addAudiences(audiences)
        department?.let { user.addDepartment(Department(it, it)) }
        hall?.let { user.setHall(it) }
    }

    @Test fun faqsAndChecklistItemsShowForTheUsersAudiencesAndDepartments() {
        // written as the app's sync writes them, off the main thread
        thread { repo.database.faqDao().addFaqs(listOf(
            Faq("All", rules.map { (id, r) -> FaqItem(r.first, "<p>$id</p>", id, emptyList(), r.second, id, "Q$id") }, 1),
            Faq("Postgraduates", listOf(FaqItem(listOf(listOf("PG")), "", 7, emptyList(), emptyList(), 1, "Q7")), 2),
        ))
        repo.database.checklistDao().addChecklists(listOf(
            Checklist(rules.map { (id, r) -> ChecklistItem(r.first, r.second, null, id, id, "C$id") }, "All", 1),
        )) }.join()

        asUser(listOf("UG", "Year1"), "COMP", null)
        // a category whose questions are all filtered out stays, empty (the FAQs screen shows no tab for it)
        assertEquals(mapOf("All" to listOf(1, 2, 5), "Postgraduates" to emptyList()), faqIds())
        assertEquals(mapOf("All" to listOf(1, 2, 5)), checklistIds())

        // any one audience group, wholly held; a hall counts as an audience
        asUser(listOf("UG", "Year2"), "HIST", "HALL-VINE")
        assertEquals(listOf(1, 3, 4, 6), faqIds()["All"])
        assertEquals(listOf(1, 3, 4, 6), checklistIds()["All"])

        // no department: only what names none
        asUser(listOf("UG", "Year1"), null, null)
        assertEquals(listOf(1, 2), faqIds()["All"])
        assertEquals(listOf(1, 2), checklistIds()["All"])
    }
}
