// Stands in for the maker's video domain model (not served by any registry).
package core.domain.video.model

/** Where a video starts when its screen opens, from the kept progress. */
sealed class VideoInitialState {
    data class Resumable(val resumePositionMs: Long) : VideoInitialState()
    object Completed : VideoInitialState()
    object NotStarted : VideoInitialState()
}
