/*
 * Reads and publishes badge flags held in BadgesSingleton. getMarkedStates turns the nested badge
 * tree into an ordered list of booleans for a given screen. syncBadges compares the singleton tree
 * against a supplied Badges and sends one local broadcast per differing entry. Both walk the tree
 * through the nullable-list helpers badge and marked, so a missing node reads as absent or false
 * instead of throwing. Broadcasts go through sendBroadcast, which needs context set on the
 * instance first, and syncBadges writes the Intercom unread state into the singleton's chat badges
 * before comparing, mutating that shared tree.
 */
package app.badges

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import es.zalvivo.webel.core.singletons.BadgesSingleton
import es.zalvivo.webel.models.internal.Badges
import io.intercom.android.sdk.Intercom
import app.model.AppScreen

/**
 * Holds no badge data itself; every read and write goes to BadgesSingleton.badges, so marks
 * changed by syncBadges are what later getMarkedStates calls see.
 */
class BadgeUpdater {

    /**
     * Until this is assigned, sendBroadcast returns without sending, so syncBadges still performs
     * its checks and mutations but delivers no intents.
     */
    var context: Context? = null

    companion object {
        /**
         * Lazily created shared instance; syncBadges and sendBroadcast are instance members, so
         * callers go through this to use the context stored on it.
         */
        val instance: BadgeUpdater by lazy { BadgeUpdater() }
        /**
         * Takes a nullable receiver so lookups can chain through missing parents; returns the
         * first badge whose identifier matches, or null when the list is null or has no match.
         */
        private fun List<Badges.Badge>?.badge(identifier: String) = this?.find { it.identifier == identifier }
        /**
         * Collapses absence to false: a null list, a missing badge, or a missing parent in a chain
         * like badge("PROFILE")?.children.marked("BALANCE") all yield false.
         */
        private fun List<Badges.Badge>?.marked(identifier: String) = badge(identifier)?.marked ?: false

        /**
         * Returns the marked flags in the fixed order of each branch's arrayListOf, so callers
         * index by position; for example, CLIENT_TAB with only MESSAGING marked gives [false,
         * false, false, true, false]. Because the when is an expression with no else, each
         * AppScreen value needs its own branch here.
         */
        fun getMarkedStates(badgesResultName: AppScreen): ArrayList<Boolean> = when (badgesResultName) {
            AppScreen.CLIENT_TAB -> {
                with (BadgesSingleton.badges.client.children) {
                    arrayListOf(
                        marked("SEARCH"),
                        marked("FAVORITE"),
                        marked("SERVICES"),
                        marked("MESSAGING"),
                        marked("PROFILE")
                    )
                }
            }
            AppScreen.PROFESSIONAL_TAB -> {
                with (BadgesSingleton.badges.professional.children) {
                    arrayListOf(
                        marked("CALENDAR"),
                        marked("REQUESTS"),
                        marked("CHAT"),
                        marked("ALERTS"),
                        marked("PROFILE")
                    )
                }
            }
            // Reads second-level flags under PROFILE; if PROFILE itself is missing, both entries
            // come out false.
            AppScreen.CLIENT_PROFILE -> {
                with (BadgesSingleton.badges.client.children) {
                    arrayListOf(
                        badge("PROFILE")?.children.marked("CHANGE_MODE"),
                        badge("PROFILE")?.children.marked("BALANCE")
                    )
                }
            }
            AppScreen.CLIENT_BALANCE -> {
                with (BadgesSingleton.badges.client.children) {
                    arrayListOf(
                        badge("PROFILE")?.children.marked("BALANCE")
                    )
                }
            }
            AppScreen.PROFESSIONAL_PROFILE -> {
                with (BadgesSingleton.badges.professional.children) {
                    arrayListOf(
                        badge("PROFILE")?.children.marked("CHANGE_MODE")
                    )
                }
            }
            AppScreen.REQUEST -> {
                with (BadgesSingleton.badges.professional.children) {
                    arrayListOf(
                        marked("REQUESTS")
                    )
                }
            }
            AppScreen.CLIENT_CHAT -> {
                with (BadgesSingleton.badges.client.children) {
                    arrayListOf(
                        badge("MESSAGING")?.children.marked("CHAT")
                    )
                }
            }
            AppScreen.PROFESSIONAL_CHAT -> {
                with (BadgesSingleton.badges.professional.children) {
                    arrayListOf(
                        marked("CHAT")
                    )
                }
            }
            // Two-level lookup under REQUESTS, returned as [SUBMITTED, LEADS] in that order.
            AppScreen.REQUEST_TAB -> {
                with (BadgesSingleton.badges.professional.children) {
                    arrayListOf(
                        badge("REQUESTS")?.children.marked("SUBMITTED"),
                        badge("REQUESTS")?.children.marked("LEADS")
                    )
                }
            }
            AppScreen.MESSAGING_CLIENT_TAB -> {
                with (BadgesSingleton.badges.client.children) {
                    arrayListOf(
                        badge("MESSAGING")?.children.marked("CHAT"),
                        badge("MESSAGING")?.children.marked("ALERTS")
                    )
                }
            }
            AppScreen.SUBMITTED -> {
                with (BadgesSingleton.badges.professional.children) {
                    arrayListOf(
                        badge("REQUESTS")?.children.marked("SUBMITTED")
                    )
                }
            }
        }
    }

    /**
     * Compares each top-level badge in the singleton tree with the badge of the same identifier in
     * badges, and broadcasts the singleton's marked value when they differ or when badges lacks
     * that identifier. Child badges are compared only inside a parent that was broadcast, so a
     * changed child under an unchanged parent sends nothing.
     */
    fun syncBadges(badges: Badges) {
        // Read once for the forced chat marks below; the professional CHAT branch reads the count
        // again later.
        val chatReachability: Boolean = (Intercom.client().unreadConversationCount > 0)

        // The OR keeps an existing mark: an unread count of 2 sets CHAT to true, while a count of
        // 0 leaves it as it was, so this step never clears a mark.
        if (BadgesSingleton.badges.client.children.badge("MESSAGING")?.children.badge("CHAT") != null){
            BadgesSingleton.badges.client.children.badge("MESSAGING")?.children.badge("CHAT")?.marked = chatReachability || BadgesSingleton.badges.client.children.badge("MESSAGING")?.children.badge("CHAT")!!.marked
        }

        if (BadgesSingleton.badges.professional.children.badge("CHAT") != null){
            BadgesSingleton.badges.professional.children.badge("CHAT")?.marked = chatReachability || BadgesSingleton.badges.professional.children.badge("CHAT")!!.marked
        }

        // Identifiers without a branch in the when are skipped, and the comparison sees the chat
        // marks already forced above.
        BadgesSingleton.badges.client.children?.forEach {
            // Example: singleton SEARCH marked true against badges SEARCH marked false gives a
            // broadcast with IS_BADGE_MARKED true; equal values send nothing for this badge or its
            // children.
            if (!(badges.client.children.badge(it.identifier) !== null && badges.client.children.badge(it.identifier)!!.marked == it.marked)){
                when (it.identifier) {
                    "SEARCH" -> {
                        // Receivers read the flag from the IS_BADGE_MARKED boolean extra; each
                        // badge has its own action string.
                        val clientSearchIntent = Intent("BROADCAST_MANAGER_BADGES_CLIENT_SEARCH")
                        clientSearchIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(clientSearchIntent)
                    }
                    "FAVORITE" -> {
                        val clientFavoriteIntent = Intent("BROADCAST_MANAGER_BADGES_FAVORITE")
                        clientFavoriteIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(clientFavoriteIntent)
                    }
                    "SERVICES" -> {
                        val clientServicesIntent = Intent("BROADCAST_MANAGER_BADGES_CLIENT_SERVICES")
                        clientServicesIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(clientServicesIntent)
                    }
                    "MESSAGING" -> {
                        val clientMessagingIntent = Intent("BROADCAST_MANAGER_BADGES_MESSAGING")
                        clientMessagingIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(clientMessagingIntent)

                        // An unchanged child badge ends the checks for this badge
                        it.children.badge("CHAT")?.let { chat ->
                            if (badges.client.children.badge("CHAT")?.children.badge("CHAT")?.marked == chat.marked) return@forEach
                            val clientChatIntent = Intent("BROADCAST_MANAGER_BADGES_CLIENT_CHAT")
                            clientChatIntent.putExtra("IS_BADGE_MARKED", chat.marked)
                            sendBroadcast(clientChatIntent)
                        }

                        it.children.badge("ALERTS")?.let { alerts ->
                            if (badges.client.children.badge("ALERTS")?.children.badge("ALERTS")?.marked == alerts.marked) return@forEach
                            val clientAlertsIntent = Intent("BROADCAST_MANAGER_BADGES_CLIENT_ALERTS")
                            clientAlertsIntent.putExtra("IS_BADGE_MARKED", alerts.marked)
                            sendBroadcast(clientAlertsIntent)
                        }
                    }
                    "PROFILE" -> {
                        val clientProfileIntent = Intent("BROADCAST_MANAGER_BADGES_CLIENT_PROFILE")
                        clientProfileIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(clientProfileIntent)

                        // An unchanged CHANGE_MODE skips only its own broadcast, because the
                        // return targets the let block.
                        it.children.badge("CHANGE_MODE")?.let { changeMode ->
                            if (badges.client.children.badge("PROFILE")?.children.badge("CHANGE_MODE")?.marked == changeMode.marked) return@let
                            val clientPChangeModeIntent = Intent("BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_CHANGE_MODE")
                            clientPChangeModeIntent.putExtra("IS_BADGE_MARKED", changeMode.marked)
                            sendBroadcast(clientPChangeModeIntent)
                        }

                        // BALANCE is checked whether CHANGE_MODE was broadcast or left unchanged.
                        it.children.badge("BALANCE")?.let { balance ->
                            if (badges.client.children.badge("PROFILE")?.children.badge("BALANCE")?.marked == balance.marked) return@forEach
                            val clientPBalanceIntent = Intent("BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE")
                            clientPBalanceIntent.putExtra("IS_BADGE_MARKED", balance.marked)
                            sendBroadcast(clientPBalanceIntent)
                        }
                    }
                }
            }
        }

        // Same comparison for the professional tree with its own identifier set; a missing or
        // differing entry in badges triggers the broadcast as in the client loop.
        BadgesSingleton.badges.professional.children?.forEach {
            if (!(badges.professional.children.badge(it.identifier) != null && badges.professional.children.badge(it.identifier)!!.marked == it.marked)){
                when (it.identifier) {
                    "CALENDAR" -> {
                        val professionalCalendarIntent = Intent("BROADCAST_MANAGER_BADGES_PROFESSIONAL_CALENDAR")
                        professionalCalendarIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(professionalCalendarIntent)
                    }
                    "REQUESTS" -> {
                        val professionalRequestIntent = Intent("BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST")
                        professionalRequestIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(professionalRequestIntent)

                        // LEADS is broadcast under the REQUEST_OPPORTUNITIES action rather than an
                        // action named after LEADS, so receivers must listen for that action.
                        it.children.badge("LEADS")?.let { leads ->
                            if (badges.professional.children.badge("REQUESTS")?.children.badge("LEADS")?.marked == leads.marked) return@let
                            val professionalOpportunitiesIntent = Intent("BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_OPPORTUNITIES")
                            professionalOpportunitiesIntent.putExtra("IS_BADGE_MARKED", leads.marked)
                            sendBroadcast(professionalOpportunitiesIntent)
                        }

                        // SUBMITTED is checked whether LEADS was broadcast or left unchanged.
                        it.children.badge("SUBMITTED")?.let { submitted ->
                            if (badges.professional.children.badge("REQUESTS")?.children.badge("SUBMITTED")?.marked == submitted.marked) return@forEach
                            val professionalPSubmittedIntent = Intent("BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_SUBMITTED")
                            professionalPSubmittedIntent.putExtra("IS_BADGE_MARKED", submitted.marked)
                            sendBroadcast(professionalPSubmittedIntent)
                        }
                    }
                    "CHAT" -> {
                        // Reapplies the unread mark to the singleton badge after the comparison,
                        // using a fresh read of the count, so the value broadcast is true whenever
                        // conversations are unread at this moment.
                        if (Intercom.client().unreadConversationCount > 0) it.marked = true

                        val professionalChatIntent = Intent("BROADCAST_MANAGER_BADGES_PROFESSIONAL_CHAT")
                        professionalChatIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(professionalChatIntent)
                    }
                    "ALERTS" -> {
                        val professionalAlertsIntent = Intent("BROADCAST_MANAGER_BADGES_PROFESSIONAL_ALERTS")
                        professionalAlertsIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(professionalAlertsIntent)
                    }
                    "PROFILE" -> {
                        val professionalProfileIntent = Intent("BROADCAST_MANAGER_BADGES_PROFESSIONAL_PROFILE")
                        professionalProfileIntent.putExtra("IS_BADGE_MARKED", it.marked)
                        sendBroadcast(professionalProfileIntent)

                        // The return leaves the forEach lambda, but this is the last check in the
                        // branch, so its only effect is skipping this broadcast.
                        it.children.badge("CHANGE_MODE")?.let { changeMode ->
                            if (badges.professional.children.badge("PROFILE")?.children.badge("CHANGE_MODE")?.marked == changeMode.marked) return@forEach
                            val professionalPChangeModeIntent = Intent("BROADCAST_MANAGER_BADGES_PROFESSIONAL_PROFILE_CHANGE_MODE")
                            professionalPChangeModeIntent.putExtra("IS_BADGE_MARKED", changeMode.marked)
                            sendBroadcast(professionalPChangeModeIntent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivers only within the app process through LocalBroadcastManager; with a null context the
     * intent is dropped silently and the call still returns normally.
     */
    fun sendBroadcast(intent: Intent) {
        if (context == null) return
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
    }
}
