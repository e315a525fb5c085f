/*
 * Lists the four login states used by the events code, from WAITING through NOUSER and
 * WRONGUSERPASS to OK.
 */
package uk.ac.mitedor.myliverpool.events.compose

enum class EventsLoginState {
    WAITING
    , NOUSER
    , WRONGUSERPASS
    , OK
}
