/*
 * Coroutine exception handler that only prints the exception to standard output. The constructor
 * takes CoroutineExceptionHandler.Key as its context key.
 */
package uk.ac.mitedor.myliverpool

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("CoroutineExceptionHandler got $exception")
    }
}
