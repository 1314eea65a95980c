package com.weldaza.fma.feature.common.view

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Handles setting the spacing between items in a recyclerview
 *
 * @param index: position of the intended item
 * @param direction: intended spacing area for that item
 * @param spacing: pixel spacing value
 */
class ItemSpacingDecoration(
    private val index: ItemIndex,
    private val direction: Edge,
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView
    ) {
        // Only the one matched position is spaced; every other item returns early.
        val isSpacedItem = when (index) {
            is ItemIndex.Position -> position == index.position()
            is ItemIndex.FirstItem -> position == 0
            is ItemIndex.AdapterEnd -> position == (parent.adapter?.itemCount ?: 0) - 1
        }

        // Non-matching items keep the offsets outRect already holds.
        if (!isSpacedItem) return

        // With no adapter, AdapterEnd compares against -1, which no position matches.
        when (direction) {
            Edge.TOP -> outRect.top = spacing
            Edge.LEFT -> outRect.left = spacing
            Edge.RIGHT -> outRect.right = spacing
            Edge.BOTTOM -> outRect.bottom = spacing
            Edge.ALL -> {
                outRect.top = spacing
                outRect.left = spacing
                outRect.right = spacing
                outRect.bottom = spacing
            }
        }
    }
}
