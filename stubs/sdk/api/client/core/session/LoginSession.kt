// Stands in for the maker's connect SDK class api.client.core.session.LoginSession (not served by any registry):
// the same session as app.connect.session.auth.LoginSession, under this package's name.
package api.client.core.session

typealias LoginSession = app.connect.session.auth.LoginSession
