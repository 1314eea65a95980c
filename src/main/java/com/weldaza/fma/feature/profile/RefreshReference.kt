/*
 * Forwards each view call to the fragment's refresh method through delegation.
 */
package com.weldaza.fma.feature.profile

import android.view.View

internal class RefreshReference(
    private val fragment: EditProfileFragment
) : (View) -> Unit by fragment::refresh
