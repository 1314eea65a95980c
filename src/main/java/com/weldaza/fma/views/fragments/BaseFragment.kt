package com.weldaza.fma.views.fragments

import androidx.fragment.app.Fragment
import com.weldaza.fma.Application
import com.weldaza.fma.pos.DialogHelper

/**
 * Base fragment: gives its screen the app's dialogs.
 */
abstract class BaseFragment : Fragment() {
    /**
     * No locking, so use it from the main thread only. requireContext throws when used before
     * attach or after detach.
     */
    val dialogHelper by lazy(LazyThreadSafetyMode.NONE) { DialogHelper(requireContext()) }

    /** The app, which holds the selected studio's data. */
    fun getFMAApplication(): Application = Application.getInstance()
}
