package com.weldaza.fma.model

/** Answer of the site settings call. */
class LocationSettingsResponse(val locationSettings: LocationMBOSettings? = null)

/** Answer of the site tabs call. */
class MboTabsResponse(val mboTabs: List<MboTab> = emptyList())

/** Answer of the client alerts call. */
class ClientAlertsResponse(val clientAlerts: List<ClientAlert>? = null)

/** Answer of the site locations call. */
class LocationsResponse(val locations: List<Location>? = null)

/** The back-end's XML answer to whether the studio requires billing info: the alerts it gives the client. */
class GetStudioBillingInfoRequiredResponse(var clientAlerts: List<ClientAlert>? = null)
