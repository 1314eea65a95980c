// Stands in for the maker's connect SDK class shared.core.data.services.locations.store.WorkoutStore (not served by any
// registry): Java callers reach the one app.connect.session.auth.services.remote.WorkoutStore through it.
package shared.core.data.services.locations.store

import app.connect.session.auth.services.remote.WorkoutStore as ConnectWorkoutStore

/** Hands out the one connect WorkoutStore. */
class WorkoutStore private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): ConnectWorkoutStore = ConnectWorkoutStore.getInstance()
    }
}
