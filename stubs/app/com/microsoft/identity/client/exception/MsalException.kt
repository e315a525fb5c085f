// Stand-in for Microsoft's MSAL (a sign-in service, not served here): see PublicClientApplication.kt.
package com.microsoft.identity.client.exception

open class MsalException(val errorCode: String, message: String?) : Exception(message)
