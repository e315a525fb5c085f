/*
 * Gives a growable list of ScheduleItem entries its own type name.
 */
package uk.ac.mitedor.myliverpool.events.model.schedule

class Schedule : ArrayList<ScheduleItem>()
