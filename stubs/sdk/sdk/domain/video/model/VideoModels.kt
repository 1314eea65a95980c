// Stands in for the models of the maker's video client SDK (not served by any registry).
package sdk.domain.video.model

/** An on-demand video of a studio; [playbackUrl] is absolute. */
data class Video(
    val id: String,
    val name: String,
    val instructor: String,
    val categoryId: Long,
    val categoryName: String,
    val difficulty: String,
    val description: String,
    val durationSeconds: Int,
    val aspectRatio: Float,
    val playbackUrl: String
) {
    fun id(): String = id
}

/** A video category. */
data class VideoCategory(val id: Long, val title: String) {
    fun id(): Long = id
}

/** A category with its first videos. */
data class VideoCategoryWithVideos(val category: VideoCategory, val videos: List<Video>)

/** One page of a paged list; [hasMore] when a next page exists. */
data class VideoPage<T>(val items: List<T>, val hasMore: Boolean)
