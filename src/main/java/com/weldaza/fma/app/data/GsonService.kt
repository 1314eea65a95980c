package com.weldaza.fma.app.data

import com.google.gson.Gson
import com.weldaza.fma.app.data.remote.api.AuthApi

/** The identity server's account API together with the Gson that reads its answers. */
class GsonService(val api: AuthApi, val gson: Gson)
