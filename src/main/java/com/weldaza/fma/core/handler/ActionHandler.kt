package com.weldaza.fma.core.handler

/**
 * Acts on the key-value arguments that the app was started with.
 */
interface ActionHandler {
    operator fun invoke(map: Map<String, String>?)
}
