/*
 * A reusable function object with no arguments that always returns false.
 */
package com.weldaza.fma.navigation

object ReturnFalse : () -> Boolean {

    override fun invoke(): Boolean {
        return false
    }
}
