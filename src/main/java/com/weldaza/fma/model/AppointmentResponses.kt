package com.weldaza.fma.model

/** The back-end's GetActiveSessionTimes answer: the start times still open. */
class GetActiveSessionTimesResponse(var times: List<Time> = emptyList())

/** The back-end's GetBookableItems answer: the open appointment slots. */
class GetBookableItemsResponse(var scheduleItems: List<ScheduleItem> = emptyList())

/** The back-end's answer to enrolling the client in a workshop. */
class AddClientsToEnrollmentsResponse(val enrollmentId: Int = 0, val clientIds: List<String> = emptyList())
