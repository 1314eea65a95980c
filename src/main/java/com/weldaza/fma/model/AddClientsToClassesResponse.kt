package com.weldaza.fma.model

import com.galrelor.domain.Visit

/** The back-end's answer to a booking: the visits it added. */
class AddClientsToClassesResponse(val visits: List<Visit> = emptyList())
