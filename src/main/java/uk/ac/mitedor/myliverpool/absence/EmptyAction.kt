/*
 * Singleton no-argument callback whose invoke does nothing, for places that require a callback.
 */
package uk.ac.mitedor.myliverpool.absence

/**
 * @suppress
 *
 */
internal object EmptyAction : () -> Unit {
  override fun invoke() {
  }
}
