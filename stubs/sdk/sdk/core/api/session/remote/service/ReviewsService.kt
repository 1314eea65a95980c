// Stands in for the maker's connect SDK class sdk.core.api.session.remote.service.ReviewsService (not served by any registry):
// the same services as app.connect.session.auth.services.remote.ReviewsService, under this package's name.
package sdk.core.api.session.remote.service

typealias ReviewsService = app.connect.session.auth.services.remote.ReviewsService
