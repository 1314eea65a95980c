package com.weldaza.fma.navigation

import androidx.navigation.NavGraph

/**
 * Top level destinations will be the root start destination, and, if the destination is a graph,
 * the start destination of that graph.
 */
fun NavGraph.topLevelDestinations(): Set<Int> {
    // Only direct children are checked, so start destinations of deeper nested graphs are left
    // out.
    return this
        .filterIsInstance<NavGraph>()
        .map(NavGraph::getStartDestination)
        .toMutableSet()
        .also {
            it.add(startDestination)
        }
}
