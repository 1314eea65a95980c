/*
 * Holds a Boolean LiveData for bar visibility that starts true; setVisibility sets value directly,
 * so it must be called on the main thread.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BottomNavigationVisibilityViewModel : ViewModel() {

    private val mutableVisibility = MutableLiveData(true)
    val visibility: LiveData<Boolean> = mutableVisibility

    fun setVisibility(visible: Boolean) {
        mutableVisibility.value = visible
    }
}
