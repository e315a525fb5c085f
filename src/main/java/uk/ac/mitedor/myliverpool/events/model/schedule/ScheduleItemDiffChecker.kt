package uk.ac.mitedor.myliverpool.events.model.schedule

import uk.ac.mitedor.myliverpool.events.util.RoomDiff

/**
 * Contents are compared through ScheduleItemUpdate, so only fields it carries count as a change.
 */
class ScheduleItemDiffChecker : RoomDiff.Checker<ScheduleItem> {

    override fun arePrimaryKeysTheSame(old: ScheduleItem, new: ScheduleItem) = old.id == new.id

    override fun areContentsTheSame(old: ScheduleItem, new: ScheduleItem): Boolean {
        // .toString() forces it to compare the actual data contained in the objects
        return ScheduleItemUpdate(old).toString() == ScheduleItemUpdate(new).toString()
    }

}
