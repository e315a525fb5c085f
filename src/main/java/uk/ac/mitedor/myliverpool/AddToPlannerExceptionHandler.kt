/*
 * Installs as a coroutine context element and handles uncaught coroutine exceptions by printing
 * them to standard output.
 */
package uk.ac.mitedor.myliverpool

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The element is stored under whatever key the caller passes in.
 */
class AddToPlannerExceptionHandler(key: CoroutineContext.Key<*>)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("CoroutineExceptionHandler got $exception")
    }
}
