// Stands in for the maker's connect SDK class sdk.platform.feature.reviews.data.remote.ReviewsService (not served by any registry):
// the same services as app.connect.session.auth.services.remote.ReviewsService, under this package's name.
package sdk.platform.feature.reviews.data.remote

typealias ReviewsService = app.connect.session.auth.services.remote.ReviewsService
