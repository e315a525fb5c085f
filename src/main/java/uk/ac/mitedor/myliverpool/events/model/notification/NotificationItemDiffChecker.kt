/*
 * Tells RoomDiff how to pair notifications: identity by notificationId, and equal content by
 * comparing NotificationItemUpdate renderings of both items.
 */
package uk.ac.mitedor.myliverpool.events.model.notification

import uk.ac.mitedor.myliverpool.events.util.RoomDiff

class NotificationItemDiffChecker : RoomDiff.Checker<NotificationItem> {

  override fun arePrimaryKeysTheSame(old: NotificationItem, new: NotificationItem): Boolean =
    old.notificationId == new.notificationId

  /**
   * Only differences that appear in NotificationItemUpdate's toString text count as changed
   * content.
   */
  override fun areContentsTheSame(old: NotificationItem, new: NotificationItem) =
    NotificationItemUpdate(old).toString() == NotificationItemUpdate(new).toString()
}
