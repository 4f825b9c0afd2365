package providers

import app.analytics.CacheBoxHolder
import app.badges.GuideManager
import app.model.HiringFunnelTracker

/** The app's single managers that WebelApp sets up at start. */
object ManagerProvider {
    fun guideManager(): GuideManager = GuideManager.instance

    fun hiringFunnelTracker(): HiringFunnelTracker = HiringFunnelTracker.instance

    fun cacheBoxHolder(): CacheBoxHolder = CacheBoxHolder.instance
}
