// Stands in for the maker's connect SDK class sdk.core.api.session.LoginSession (not served by any registry):
// the same session as app.connect.session.auth.LoginSession, under this package's name.
package sdk.core.api.session

typealias LoginSession = app.connect.session.auth.LoginSession
