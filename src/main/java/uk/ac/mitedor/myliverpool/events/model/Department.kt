package uk.ac.mitedor.myliverpool.events.model

/**
 * This class provides a data object to store a department identified by its code and name
 */

data class Department (val name:String, val code:String, val combined:Boolean)
