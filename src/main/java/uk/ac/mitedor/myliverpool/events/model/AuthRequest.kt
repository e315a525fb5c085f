package uk.ac.mitedor.myliverpool.events.model

/**
 * This class holds a user id, auth value, client id and type for an authentication request
 */

data class AuthRequest(val userid:String, val auth:String, val clientId:String, val
type:String)
