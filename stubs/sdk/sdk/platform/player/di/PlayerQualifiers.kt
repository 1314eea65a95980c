// Stands in for the Koin qualifiers of the maker's video player SDK (not served by any registry).
package sdk.platform.player.di

import org.koin.core.qualifier.named

/** Base URL of the player: the videos' playback files resolve against it. */
val PLAYER_BASE_URL = named("PLAYER_BASE_URL")

/** Base URL of the virtual wellness (video catalog) API. */
val VIRTUAL_WELLNESS_BASE_URL = named("VIRTUAL_WELLNESS_BASE_URL")

/** The OkHttp builder that the video client is built from. */
val PLAYER_OKHTTP_BUILDER = named("PLAYER_OKHTTP_BUILDER")
