package com.weldaza.fma.model.views

/** A visit to review, as sent in a review notification: the event, its user and the site's master location. */
class ReviewEvent(
    val eventId: Long = 0,
    val userId: Int = 0,
    val masterLocationId: Int = 0
)
