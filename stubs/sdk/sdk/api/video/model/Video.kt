// Stands in for the maker's video API model: the same video as the client SDK's.
package sdk.api.video.model

typealias Video = sdk.domain.video.model.Video
