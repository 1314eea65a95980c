// Stands in for the maker's connect SDK class sdk.client.data.api.service.rest.ReviewsService (not served by any registry):
// the same services as app.connect.session.auth.services.remote.ReviewsService, under this package's name.
package sdk.client.data.api.service.rest

typealias ReviewsService = app.connect.session.auth.services.remote.ReviewsService
