package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.ftu.api.FtuStatus

/** Routes between the app's activities, keeping the first-time-use state that they show. */
class ActivityRouter(private val ftuStatus: FtuStatus)
