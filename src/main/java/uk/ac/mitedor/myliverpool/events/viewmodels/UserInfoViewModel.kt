package uk.ac.mitedor.myliverpool.events.viewmodels

import uk.ac.mitedor.myliverpool.events.model.UserInfo

/**
 * An interface for saving the user's information.
 */
interface UserInfoViewModel {

    /**
     * Get and set the [UserInfo] object.
     */
    var userInfo : UserInfo
}
