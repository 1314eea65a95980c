package com.galrelor.videoplayer.data.cache.entity

/** A cached video category. */
data class CachedCategory(val id: Long, val name: String, val size: Int)

/** A cached channel. */
data class CachedChannel(val id: Long, val name: String)

/** A cached video file of one quality. */
data class CachedVideo(val id: Long, val quality: String, val resourceUri: String)

/** A cached video with its categories and channels. */
data class CachedVideoDetails(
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
    val allCategories: List<CachedCategory>,
    val allChannels: List<CachedChannel>
)
