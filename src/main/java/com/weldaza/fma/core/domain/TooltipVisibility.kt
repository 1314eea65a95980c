package com.weldaza.fma.core.domain

/** Whether a first-use tooltip is to be shown. */
enum class TooltipVisibility {
    /**
     * Declaration order fixes ordinal(): SHOW is 0, HIDE is 1.
     */
    SHOW,
    HIDE
}
