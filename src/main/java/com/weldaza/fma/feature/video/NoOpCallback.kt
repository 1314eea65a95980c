/*
 * Shared callback that does nothing when invoked.
 */
package com.weldaza.fma.feature.video

internal object NoOpCallback : Function0<Unit> {
    override fun invoke() = Unit
}
