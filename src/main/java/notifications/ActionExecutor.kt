package notifications

/** The destinations a NotificationRouter opens, by the type it is built with. */
object ActionExecutor {
    const val REQUEST_VIEWER = 12
    const val BALANCE_VIEWER = 1
    const val CALENDAR_VIEW = 2
    const val CHAT_VIEWER = 3
    const val SERVICE_LIST_CLIENT = 4
    const val LISTING_VIEWER = 7
    const val LISTING_LIST = 6
    const val PROFILE_VIEWER = 9
    const val BASIC = 8
    const val LEVEL_VIEWER = 5
    const val PROFILE_TAB = 10
    const val RATE_CONTRACT = 11
    const val LEAD_PROFESSIONAL_LIST = 0
    const val SERVICE_VIEWER = 13
}
