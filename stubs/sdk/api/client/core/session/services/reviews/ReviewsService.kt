// Stands in for the maker's connect SDK class api.client.core.session.services.reviews.ReviewsService (not served by any registry):
// the same services as app.connect.session.auth.services.remote.ReviewsService, under this package's name.
package api.client.core.session.services.reviews

typealias ReviewsService = app.connect.session.auth.services.remote.ReviewsService
