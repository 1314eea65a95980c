/*
 * Carries a promos group as a navigation argument. toBundle writes it under "promosGroup" and
 * fromBundle reads that same key, so the two keys must stay in step.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.weldaza.fma.model.PromosGroup

/** The promos screen's argument: the group whose promos it pages through. */
data class PromosArgs(val promosGroup: PromosGroup) : NavArgs {
    fun toBundle(): Bundle = bundleOf("promosGroup" to promosGroup)

    companion object {
        // Throws IllegalArgumentException when the key is absent or holds something other than a
        // PromosGroup, instead of yielding a null group.
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromosArgs = PromosArgs(
            bundle.getSerializable("promosGroup") as? PromosGroup
                ?: throw IllegalArgumentException("Required argument \"promosGroup\" is missing")
        )
    }
}
