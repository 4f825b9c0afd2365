package providers

import app.analytics.CacheBoxHolder
import app.badges.GuideManager
import app.model.HiringDataLogger

/** The app's single managers that WebelApp sets up at start. */
object ManagerProvider {
    private val guideManager by lazy { GuideManager() }

    fun guideManager(): GuideManager = guideManager

    fun hiringFunnelTracker(): HiringDataLogger = HiringDataLogger.getInstance()

    fun cacheBoxHolder(): CacheBoxHolder = CacheBoxHolder.instance
}
