package com.weldaza.fma.api.client.rest.service.oauth

import com.galrelor.android.util.api.service.oauth.OAuthDataService
import com.weldaza.fma.data.remote.EndpointProvider

/** The back-end's endpoints together with the data service whose calls carry the API key. */
class OAuthManager(val endpointProvider: EndpointProvider, val dataService: OAuthDataService)
