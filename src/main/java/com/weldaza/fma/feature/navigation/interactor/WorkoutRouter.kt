package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.repository.SettingsStore

/** Routes to the workouts, over the user's app settings. */
class WorkoutRouter(private val settingsStore: SettingsStore)
