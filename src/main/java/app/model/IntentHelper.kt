package app.model

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.city.Address
import reporting.logNonFatalException
import com.google.firebase.messaging.AlertDialogBuilder

/**
 * A utility class for performing system-level actions such as opening app store pages, sending emails, or launching map applications.
 *
 * This class contains static methods that can be used from any context, typically activities or fragments, to trigger common navigation events.
 */
object IntentHelper {

    /**
     * Opens the Google Play Store listing of this app.
     *
     * This function attempts to open the app's page in the Google Play Store app using a market link. If no app handles it, it falls back to opening the web link.
     *
     * @param context The context from which to launch the intent.
     */
    fun openStoreListing(context: Context) {
        // The market scheme targets an installed store app; without one the web listing URL is
        // opened instead.
        val uri = "market://details?id=${context.packageName}"
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri.toUri()))
        } catch (_: ActivityNotFoundException) {
            // This fallback is not guarded, so it throws if no browser is installed either.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=${context.packageName}".toUri()
                )
            )
        }
    }

    /**
     * Sends an email to the specified email address with an optional subject.
     *
     * @param email The recipient's email address.
     * @param extraSubject An optional subject for the email.
     */
    fun sendEmail(context: Context, email: String?, extraSubject: String?) {
        context.startActivity(
            Intent(Intent.ACTION_SENDTO).apply {
                data = "mailto:".toUri()
                // EXTRA_EMAIL expects an array, so the single address is wrapped; a null email
                // yields an array holding null.
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                extraSubject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            }
        )
    }


    /**
     * Opens a map application with the given address or coordinates.
     *
     * This function attempts to launch a map application using a geo URI. If no application is available to handle the intent, it logs a non-fatal exception.
     *
     * @param context The context from which to launch the intent.
     * @param address The [Address] object containing the address details or coordinates.
     */
    fun openMap(context: Context, address: Address) {
        // With coordinates the query is the lat,lon pair labelled by the formatted address in
        // parentheses; otherwise the address text alone is searched. The 0,0 centre defers to the
        // query.
        val uri = address.coordinates?.let {
            "geo:0,0?q=${Uri.encode("${it.lat},${it.lon} (${address.formatAddressToGeoCoder})")}"
        } ?: ("geo:0,0?q=${Uri.encode(address.formatAddressToGeoCoder)}")
        val intent = Intent(Intent.ACTION_VIEW, uri.toUri())
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.logNonFatalException(context = context, eventName = "CannotOpenMaps")
        }
    }

    /**
     * Opens a map application at the given coordinates, labelled with [label]; without coordinates
     * the label alone is searched. A zoom, when given, is added to the geo URI.
     */
    fun openMap(latitude: Double?, longitude: Double?, label: String, zoom: Int?, context: Context) {
        val query = if (latitude != null && longitude != null) "$latitude,$longitude ($label)" else label
        val uri = "geo:0,0?q=${Uri.encode(query)}" + (zoom?.let { "&z=$it" } ?: "")
        val intent = Intent(Intent.ACTION_VIEW, uri.toUri())
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.logNonFatalException(context = context, eventName = "CannotOpenMaps")
        }
    }

    /**
     * Opens the given URL in a web browser.
     *
     * If no app can handle the URL, a non-fatal exception is recorded.
     *
     * @param context The context from which to launch the intent.
     * @param url The URL to open.
     */
    fun openUrl(context: Context, url: String) {
        try {
            val myIntent = Intent(Intent.ACTION_VIEW).apply { data = url.toUri() }
            context.startActivity(myIntent)
        } catch (_: ActivityNotFoundException) {
            "Invalid URL: $url".logNonFatalException(context = context, eventName = "InvalidURL")
        }
    }

    /**
     * Opens a deep link URL in the Google Search app.
     *
     * If the Google Search app cannot handle it, the same intent is retried without
     * a target package. If that also fails, a non-fatal exception is recorded.
     *
     * @param context The context from which the intent is launched.
     * @param url The deep link URL to be opened.
     */
    fun openChatDeeplink(context: Context, url: String) {
        val myIntent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
            // The new-task flag is needed because the context may not be an activity; clear-task
            // replaces any existing task of the target.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Targeting the search app package first makes it handle the link when installed.
            `package` = "com.google.android.googlequicksearchbox"

        }
        try {
            context.startActivity(myIntent)
        } catch (_: ActivityNotFoundException) {
            try {
                // Clearing the package lets any app that accepts the URL handle it, reusing the
                // same flags.
                myIntent.`package` = null
                context.startActivity(myIntent)
            } catch (_: Exception) {
                "CannotOpenChatDeeplink: $url".logNonFatalException(context = context, eventName = "CannotOpenChatDeeplink")
            }
        }
    }

    /**
     * Shows a dialog asking the user to rate the business on Google Maps.
     */
    fun showRatingDialog(onDone: (() -> Unit)?, context: Context) {
        val dialogBuilder = AlertDialogBuilder(context)
        dialogBuilder.setTitle(R.string.rate_google_maps_title)
        dialogBuilder.setMessage(R.string.rate_google_maps_text)
        dialogBuilder.setImage(R.drawable.ic_google_maps_rating, 162, 76)
        // Action code 0 makes the button open the review page and then run onDone.
        dialogBuilder.setPositiveButton(R.string.rate_google_maps_button, NavigationAction(context, onDone, 0))
        // onDone is also run when the dialog is dismissed without using the button, so callers see
        // it in both cases.
        dialogBuilder.a { onDone?.invoke() }
    }
}
