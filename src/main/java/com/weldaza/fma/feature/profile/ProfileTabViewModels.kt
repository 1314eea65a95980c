package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.domain.cleanup.GetClientUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetNotificationSettingsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateNotificationSettingsUseCase
import com.weldaza.fma.model.Client
import kotlinx.coroutines.launch

/** The profile's notification settings: whether the client gets the studio's emails, read and changed at the back-end. */
class ProfileSettingsViewModel(
    private val getNotificationSettings: GetNotificationSettingsUseCase,
    private val updateNotificationSettings: UpdateNotificationSettingsUseCase
) : ViewModel() {
    private val mutableEmailOptIn = MutableLiveData<Boolean?>()
    val emailOptIn: LiveData<Boolean?> = mutableEmailOptIn

    fun load() {
        viewModelScope.launch { mutableEmailOptIn.value = runCatching { getNotificationSettings() }.getOrNull() }
    }

    fun setEmailOptIn(optIn: Boolean) {
        viewModelScope.launch { mutableEmailOptIn.value = runCatching { updateNotificationSettings(optIn) }.getOrNull() }
    }
}

/** The profile's details: the client's record at the selected studio, read from the back-end. */
class ProfileDetailsViewModel(private val getClient: GetClientUseCase) : ViewModel() {
    private val mutableClient = MutableLiveData<Client?>()
    val client: LiveData<Client?> = mutableClient

    fun load() {
        viewModelScope.launch { mutableClient.value = runCatching { getClient() }.getOrNull() }
    }
}
