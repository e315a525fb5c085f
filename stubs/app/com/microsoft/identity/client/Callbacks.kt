// Stand-in for Microsoft's MSAL (a sign-in service, not served here): see PublicClientApplication.kt.
package com.microsoft.identity.client

import android.app.Activity
import com.microsoft.identity.client.exception.MsalException

interface IAccount {
    val id: String
    val username: String
}

/**
 * Only the token and account are given here; MSAL's result also gives scopes, expiry and tenant.
 */
interface IAuthenticationResult {
    val accessToken: String
    val account: IAccount
}

interface AuthenticationCallback {
    fun onSuccess(authenticationResult: IAuthenticationResult)
    fun onError(exception: MsalException)
    fun onCancel()
}

interface ISingleAccountPublicClientApplication {
    fun signIn(activity: Activity, loginHint: String?, scopes: Array<String>, callback: AuthenticationCallback)
    fun signOut(callback: SignOutCallback)

    interface SignOutCallback {
        fun onSignOut()
        fun onError(exception: MsalException)
    }
}
