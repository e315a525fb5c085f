package uk.ac.mitedor.myliverpool.navigation

/**
 * Enum class for deep links across the app
 * Links are clickable at the point of notification so myapp://myliverpool/{uri} is needed
 * when the app is on this uri, a navigation callback is made so any string used in android navigation must be replicated here
 */
enum class DeepLinks(val uri: String) {

    EventsHome("myapp://myliverpool/viewEvents"),

    EventsHomeReal("myapp://myliverpool/eventsMainReal"),

    /**
     * Filled with String.format; the title goes in raw, so any characters that are not URI-safe
     * must be encoded before formatting.
     */
    EventGroup("myapp://myliverpool/viewEventGroup?selectionCriteria=%1\$s&title=%2\$s"), //placeholders are group type and title

    SpecificEvent("myapp://myliverpool/viewEvents/singleEvent?eventId=%1\$d"), //placeholder is the eventId

    AppHome("myapp://myliverpool/appHome"),

    Favourites("myapp://myliverpool/favourites"),

    /**
     * The first placeholder fills type and the second fills calView, joined by a bare &.
     */
    FavouritesWithParams("myapp://myliverpool/favourites?type=%1\$s&calView=%2\$s"), //index of fragment tab, and whether they should be calendar view

    Search("myapp://myliverpool/search?searchTerm=%1\$s"), //search page, search term filled by input data

    Library("myapp://myliverpool/libraryHome"),

    /**
     * Shares the same uri as Library, so both entries lead to the same destination.
     */
    LibraryHome("myapp://myliverpool/libraryHome"),

    Profile("myapp://myliverpool/profile"),

    Notifications("myapp://myliverpool/profile/notifications"),

    FAQsSepcific("myapp://myliverpool/FAQs?pageTitle=%1\$s"),

    /**
     * The empty pageTitle keeps the same query key as FAQsSepcific with no value filled in.
     */
    FAQs("myapp://myliverpool/FAQs?pageTitle="),

    SpecificFaq("myapp://myliverpool/FAQs/viewFaq?faqItemId=%1\$d"),

    Checklists("myapp://myliverpool/checklists"),

    ReportSupport("myapp://myliverpool/support?pageId=0"),

    StaffSupport("myapp://myliverpool/support?pageId=0&isStaff=true"),

    Chaperone("myapp://myliverpool/support?pageId=1"),

    SupportContacts("myapp://myliverpool/support?pageId=2"),

    Splash("myapp://myliverpool/splash"),

    LiveChat("myapp://myliverpool/liveChat"),

    Absence("myapp://myliverpool/absence"),

    SpecificAbsence("myapp://myliverpool/absence/specific?absenceId=%1\$d"), //Id placeholder

    Surveys("myapp://myliverpool/surveys"),

    DigitalId("myapp://myliverpool/digitalId")
}
