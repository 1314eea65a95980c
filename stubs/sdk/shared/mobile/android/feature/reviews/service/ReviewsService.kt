// Stands in for the maker's connect SDK class shared.mobile.android.feature.reviews.service.ReviewsService (not served by any registry):
// the same services as app.connect.session.auth.services.remote.ReviewsService, under this package's name.
package shared.mobile.android.feature.reviews.service

typealias ReviewsService = app.connect.session.auth.services.remote.ReviewsService
