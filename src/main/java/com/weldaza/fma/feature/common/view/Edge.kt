/*
 * Picks which side of an item gets spacing; ALL covers all four.
 */
package com.weldaza.fma.feature.common.view

enum class Edge {
    TOP,
    LEFT,
    RIGHT,
    BOTTOM,
    ALL,
}
