// Stands in for the domain models of the maker's video player library (not served by any registry).
package video.player.domain.model

/** A video category of the player's catalog. */
data class Category(val id: Long, val name: String, val size: Int)

/** A channel of the player's catalog. */
data class Channel(val id: Long, val name: String)

/** A video as the player's catalog describes it. */
data class Video(
    val id: Long,
    val name: String,
    val workerId: Long,
    val duration: Long,
    val screenshot: String?,
    val channelId: Long,
    val categoryId: Long,
    val downloadAllowed: Boolean,
    val created: String,
    val lastModified: String,
    val webCastUrl: String?,
    val mobilePopularity: Int,
    val tvPopularity: Int,
    val description: String?,
    val level: String?,
    val allCategories: List<Category>,
    val allChannels: List<Channel>
)

/** A downloadable file of a video in one [quality]. */
data class VideoDownload(val quality: Quality, val resourceUri: String) {
    enum class Quality(val value: String) { LOW("low"), MEDIUM("medium"), HIGH("high") }
}

/** How far a member has watched a video; [InProgress.progress] in milliseconds. */
sealed class VideoState {
    abstract val videoId: String

    data class Unwatched(override val videoId: String) : VideoState()
    data class InProgress(override val videoId: String, val progress: Long) : VideoState()
    data class Completed(override val videoId: String) : VideoState()
}

enum class CategoryOrder { NAME, COUNT }

sealed class ChannelOrder {
    object Name : ChannelOrder()
}

enum class VideoOrder { POPULARITY, CREATED, MODIFIED }
