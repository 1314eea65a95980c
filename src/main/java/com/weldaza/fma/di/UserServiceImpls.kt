package com.weldaza.fma.di

import android.content.Context
import com.weldaza.fma.core.data.remote.user.UserService
import com.weldaza.fma.core.data.remote.user.UserSettings
import com.weldaza.fma.core.storage.session.CredentialStore
import com.weldaza.fma.network.UserRepository
import okhttp3.OkHttpClient

/** The user service over the clients that [clientBuilder] builds. */
class UserServiceImpl(val clientBuilder: OkHttpClient.Builder) : UserService

/** The user's settings, kept on the phone. */
class UserSettingsImpl(val context: Context) : UserSettings

/** The user's data from [service] and [settings]. */
class UserRepositoryImpl(val service: UserService, val settings: UserSettings) : UserRepository

/** The credentials, kept on the phone. */
class CredentialStoreImpl(val context: Context) : CredentialStore
