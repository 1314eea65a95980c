package com.weldaza.fma.feature.profile

/**
 * Shared no-op callback for places where the Boolean outcome needs no handling.
 */
internal object IgnoreBoolean : (Boolean) -> Unit {
  /** This method includes unused argument [result] to fit a consumer lambda signature. */
  @Suppress("UNUSED_PARAMETER")
  override fun invoke(result: Boolean) {}
}
