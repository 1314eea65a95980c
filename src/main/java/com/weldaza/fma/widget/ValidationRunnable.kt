/*
 * Adapts a lambda to Runnable so views can post it.
 */
package com.weldaza.fma.widget

internal class ValidationRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
