package uk.ac.mitedor.myliverpool.events.viewmodels

import androidx.lifecycle.LiveData

import uk.ac.mitedor.myliverpool.events.model.notification.NotificationItem

/**
 * An interface for viewing notifications.
 * @property[newNotifications] Keeps track of new notifications (observable).
 */
interface NotificationViewModel {
    /**
     * Notifications grouped by a Boolean key. The rule that splits them into the true and false
     * groups is not visible in this interface.
     */
    val newNotifications: LiveData<Map<Boolean, List<NotificationItem>>>
}
