// Stands in for the maker's video client SDK (not served by any registry): calls the studio back-end's video API over OkHttp.
package sdk.domain.video

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import sdk.domain.video.model.Video
import sdk.domain.video.model.VideoCategory
import sdk.domain.video.model.VideoCategoryWithVideos
import sdk.domain.video.model.VideoPage
import java.io.IOException

/** An answer of the video API other than 200, with its HTTP [status] (401 signed out, 402 no pass that allows videos). */
class VideoApiException(val status: Int, message: String) : IOException(message)

/**
 * The video catalog of a studio: categories with their videos, a category's videos, one video. Calls block; the
 * client is expected to carry the member's token. Playback paths resolve against [playerBaseUrl].
 */
class VideoService(baseUrl: String, playerBaseUrl: String, private val client: OkHttpClient) {
    private val base = baseUrl.toHttpUrl()
    private val player = playerBaseUrl.toHttpUrl()
    private val gson = Gson()

    /** A page of the studio's categories, each with its first videos; [categoryId] keeps only that category. */
    fun getCategories(studioId: String, page: Int, pageSize: Int, categoryId: Long? = null): VideoPage<VideoCategoryWithVideos> {
        val answer = get(url("categories", studioId, page, pageSize).apply { categoryId?.let { addQueryParameter("categoryId", "$it") } })
        return VideoPage(answer.getAsJsonArray("categories").map { element ->
            val json = element.asJsonObject
            VideoCategoryWithVideos(gson.fromJson(json, VideoCategory::class.java), videos(json))
        }, answer.get("hasMore").asBoolean)
    }

    /** A page of the studio's videos, of one category when [categoryId] is given. */
    fun getVideos(studioId: String, page: Int, pageSize: Int, categoryId: Long? = null): VideoPage<Video> {
        val answer = get(url("videos", studioId, page, pageSize).apply { categoryId?.let { addQueryParameter("categoryId", "$it") } })
        return VideoPage(videos(answer), answer.get("hasMore").asBoolean)
    }

    fun getCategory(studioId: String, categoryId: Long): VideoCategory =
        gson.fromJson(get(url("categories/$categoryId", studioId)), VideoCategory::class.java)

    fun getVideo(studioId: String, videoId: String): Video = video(get(url("videos/$videoId", studioId)))

    private fun url(path: String, studioId: String, page: Int? = null, pageSize: Int? = null): HttpUrl.Builder =
        base.newBuilder().addPathSegments(path).addQueryParameter("studio", studioId).apply {
            page?.let { addQueryParameter("page", "$it") }
            pageSize?.let { addQueryParameter("pageSize", "$it") }
        }

    private fun videos(json: JsonObject): List<Video> = json.getAsJsonArray("videos").map { video(it.asJsonObject) }

    private fun video(json: JsonObject): Video {
        json.addProperty("playbackUrl", player.resolve(json.get("playbackUrl").asString).toString())
        return gson.fromJson(json, Video::class.java)
    }

    private fun get(url: HttpUrl.Builder): JsonObject =
        client.newCall(Request.Builder().url(url.build()).build()).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (response.code != 200) throw VideoApiException(response.code, body)
            gson.fromJson(body, JsonObject::class.java)
        }
}
