// Stands in for the maker's connect SDK helper (not served by any registry). The app registers it and calls none of its
// members, so it has none.
package com.galrelor.connect.utils

/** The connect SDK's helper. */
class ConnectHelper
