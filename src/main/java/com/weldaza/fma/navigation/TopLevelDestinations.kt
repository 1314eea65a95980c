package com.weldaza.fma.navigation

import androidx.navigation.NavController

/**
 * Calculates the top-level destinations of the current nav graph: the start destination of the
 * root nav graph and the start destination of each nav graph nested directly in it.
 */
val NavController.topLevelDestinations: Set<Int>
    get() {
        // Reads the graph set now; it must be set before this is called.
        return graph.topLevelDestinations()
    }
