package com.weldaza.fma.di

import androidx.room.Room
import com.weldaza.fma.core.data.cache.BmaDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The local cache that di/CacheModule's purchases read, until the core module that names it loads. */
fun buyModule() = module {
    single {
        Room.databaseBuilder(androidContext(), BmaDatabase::class.java, "appdatabase.db").fallbackToDestructiveMigration().build()
    }
}
