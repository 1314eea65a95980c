package com.weldaza.fma

import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.di.CoreModuleDefinitions
import com.weldaza.fma.di.KoinModuleDefinition
import com.weldaza.fma.di.createModule
import com.weldaza.fma.di.createSplashModule
import com.weldaza.fma.di.navigationModule
import com.weldaza.fma.di.LoginModule
import com.weldaza.fma.di.appModule
import com.weldaza.fma.di.AppKoinModule
import com.weldaza.fma.di.timberLogger
import com.weldaza.fma.model.Gym
import com.weldaza.fma.model.LocationMBOSettings
import com.weldaza.mpowerfitnessstudio.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module
import com.joanzapata.iconify.Iconify
import com.joanzapata.iconify.fonts.FontAwesomeModule
import timber.log.Timber

/**
 * The app: holds the studio data, points the back-end settings at their base URL and starts Koin.
 */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        Iconify.with(FontAwesomeModule())
        AppConfig.environment = getString(R.string.backend_base_url)
        startKoin {
            androidContext(this@Application)
            timberLogger(Level.ERROR)
            modules(navigationModule(), createSplashModule(), LoginModule, module { AppKoinModule(this) }, createModule(), module(moduleDeclaration = CoreModuleDefinitions), module(false, false, KoinModuleDefinition), appModule())
        }
    }

    /** The studio data, under the names that its callers use. */
    fun getCredentialsManager(): CredentialsManager = CredentialsManager.getInstance(this)

    fun getDataManager() = getCredentialsManager()

    fun getLocationInfo() = getCredentialsManager()

    fun getLocationSettings(): LocationMBOSettings = getCredentialsManager().locationSettings

    fun getGym(): Gym? = getCredentialsManager().gym

    /** The selected studio, under the class screen's name. */
    fun getCurrentGym(): Gym? = getGym()

    /** Whether the studio has one location only. */
    fun hasSingleLocation(): Boolean = getCredentialsManager().locations.size <= 1


    companion object {
        /** Key of the partner API that the back-end checks on every start. */
        @JvmStatic
        val partnerApiKey = "fma-android"

        private lateinit var instance: Application

        @JvmStatic
        fun getInstance(): Application = instance

        /** The id under which the store lists this app. */
        @JvmStatic
        fun getAppId(): String = instance.packageName
    }
}
