package trackers

import app.badges.BadgeUpdater

/** The badge updater WebelApp gives its context at start. */
object SnackbarFactory {
    fun badgeUpdater(): BadgeUpdater = BadgeUpdater.instance
}
