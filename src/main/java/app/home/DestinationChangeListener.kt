/*
 * Handles every navigation destination change on the home screen. Most destinations are handled by
 * logging the destination id and tinting a transparent status bar. The two messaging destinations
 * also refresh messages. The client search destination can also show one dialog, chosen from
 * SharedPreferences flags and cached data. The listener holds only the activity reference and
 * reads preference files and singletons fresh on each change, so whatever it decides depends on
 * the state at the moment of navigation.
 */
package app.home

import app.analytics.AppLogger
import app.analytics.CacheBoxHolder
import app.changelog.ChangeLogDialog
import app.dimens.UiUtils
import app.analytics.AppLogger as AnalyticsTracker
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.models.internal.WebelChangeLog

class DestinationChangeListener(val activity: HomeActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(navController: NavController, destination: NavDestination, arguments: Bundle?) {
        when (destination.id) {
            // Each branch logs a label with the numeric destination id and tints the status bar.
            // Only the client search destination uses a color other than white.
            R.id.alertProfessionalFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click alertProfessionalFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.white)
            }
            R.id.calendarProfessionalFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click calendarProfessionalFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.white)
            }
            R.id.favoritesClientFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click favoritesClientFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.white)
            }
            R.id.messageProfessionalFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click messageProfessionalFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.white)
                // Both messaging destinations refresh messages on entry, so the list reflects
                // anything received while another tab was shown.
                this.activity.refreshMessages()
            }
            R.id.messagingFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click messagingFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.white)
                this.activity.refreshMessages()
            }
            R.id.profileClientFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click profileClientFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.white)
            }
            R.id.profileProfessionalFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click profileProfessionalFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.white)
            }
            R.id.requestProfessionalFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click requestProfessionalFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.white)
            }
            R.id.searchClientFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click searchClientFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.client_100)
                // Clients and non-clients take separate paths. Each path returns early, so one
                // visit causes at most one of: the balance dialog, a message refresh, or the
                // change-log dialog.
                if (this.activity.model.isClient()) {
                    val sharedPreferences = this.activity.getSharedPreferences("userPreferences", 0)
                    // The flag defaults to true when absent, so the first visit by a client with a
                    // balance shows the dialog. It is written false before the task is posted, so
                    // later visits skip it.
                    val moneyInBalanceDialog = sharedPreferences.getBoolean("canShowMoneyInBalanceDialog", true)
                    if (moneyInBalanceDialog && UserSingleton.user.client.hasBalance()) {
                        this.activity.getSharedPreferences("userPreferences", 0).edit().putBoolean("canShowMoneyInBalanceDialog", false).apply()
                        // The task runs 250 ms later on the navigation view's queue, after this
                        // callback has returned. The message refresh below is not done on this
                        // path.
                        this.activity.binding.navigation.postDelayed(HomeDelayedTask(this.activity, 1), 250L)
                        return
                    }
                    // A client whose flag is already false, or who has no balance, only gets a
                    // message refresh.
                    this.activity.refreshMessages()
                    return
                }
                // If the store holder has no store, box and the list below are null, and no dialog
                // is shown.
                val boxStore = CacheBoxHolder.instance.boxStore
                val box = boxStore?.boxFor(WebelChangeLog::class.java)
                val professionalBundleUpdatesCompletation = this.activity.getSharedPreferences("professionalBundleUpdatesPreferences", 0)
                // Both flags default to false. The dialog needs both to be false and at least one
                // stored change-log entry.
                if (!professionalBundleUpdatesCompletation.getBoolean("professionalBundleUpdatesCompletation", false)) {
                    val professionalBundleUpdatesCompletationSeenHome = this.activity.getSharedPreferences("professionalBundleUpdatesPreferences", 0)
                    if (!professionalBundleUpdatesCompletationSeenHome.getBoolean("professionalBundleUpdatesCompletationSeenHome", false)) {
                        val webelChangeLogList: List<WebelChangeLog>? = box?.all
                        if (webelChangeLogList != null && !webelChangeLogList.isEmpty()) {
                            this.activity.getSharedPreferences("professionalBundleUpdatesPreferences", 0).edit().putBoolean("professionalBundleUpdatesCompletation", false).apply()
                            // Setting the seen-home flag stops the dialog from appearing on later
                            // visits. The two edits are applied separately.
                            this.activity.getSharedPreferences("professionalBundleUpdatesPreferences", 0).edit().putBoolean("professionalBundleUpdatesCompletationSeenHome", true).apply()
                            ChangeLogDialog().show(this.activity.getSupportFragmentManager(), "webelChangeLogFragmentDialog")
                            return
                        }
                        // With no stored entries the flags stay untouched, so the check runs again
                        // on the next visit.
                        return
                    }
                }
            }
            R.id.serviceClientFragment -> {
                AppLogger.log(AnalyticsTracker.getInstance(), "Click serviceClientFragment: " + destination.id)
                UiUtils.applyTransparentStatusBar(this.activity, this.activity.getWindow(), R.color.white)
                return
            }
            else -> return
        }
    }
}
