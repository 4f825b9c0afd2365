package app.rendering

import app.model.ProfileSection

/**
 * One entry of a professional's statistics carousel: its section and its figures (the level, the
 * number of services or reviews, or the percentage of repeating clients; for reviews also the
 * average rating).
 */
class ListingLevelModel(
    val section: ProfileSection,
    val value: Int? = null,
    val average: Float? = null
)
