package com.weldaza.fma.feature.common.view

/** Which item of a list [ItemSpacingDecoration] spaces: one position, the first, or the last of the adapter. */
sealed class ItemIndex {
    /**
     * One fixed position. FirstItem and AdapterEnd follow the list instead.
     */
    class Position(private val index: Int) : ItemIndex() {
        fun position() = index
    }

    object FirstItem : ItemIndex()

    object AdapterEnd : ItemIndex()
}
