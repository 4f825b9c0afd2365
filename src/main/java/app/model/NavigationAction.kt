package app.model

import android.annotation.SuppressLint
import android.content.Context
import app.model.IntentHelper.openStoreListing
import app.model.IntentHelper.openUrl
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

/**
 * A utility class that encapsulates a navigation action to be executed later.
 *
 * This class implements the [Function0] interface, meaning it can be invoked directly
 * as a function. It is used to represent different navigation actions within the app,
 * such as opening a URL, navigating back, or opening the store listing.
 *
 * @property context The context from which the navigation action is being triggered.
 * @property onDone An optional callback function to be executed after the navigation action is completed.
 * @property actionType The type of navigation action to be performed.
 */
class NavigationAction(
    private val context: Context,
    private val onDone: (() -> Unit)?,
    private val actionType: Int
) : () -> Unit {
    override fun invoke() {
        performAction()
    }

    /**
     * Performs the navigation action based on the actionType.
     *
     */
    @SuppressLint("RestrictedApi")
    private fun performAction() {
        // Action codes: 0 opens the review page, 1 and 3 the store listing, 2 a conditional back,
        // anything else an unconditional back.
        when (actionType) {
            0 -> {
                openUrl(context, "https://g.page/r/EXAMPLE_PLACE_ID/review")
                onDone?.invoke()
            }

            1 -> {
                openStoreListing(context)
                onDone?.invoke()
            }

            2 -> {
                // Code 2 does nothing for non-BaseActivity contexts, while codes 4 and above cast
                // directly and throw ClassCastException for other contexts.
                if (context is BaseActivity<*>) {
                    // On the home screen back is suppressed while the search or calendar tab is
                    // selected, so the action does not leave those root tabs.
                    if (context !is HomeActivity || (context.binding.navigation.selectedItemId != R.id.searchClientFragment &&
                                context.binding.navigation.selectedItemId != R.id.calendarProfessionalFragment)
                    ) context.onBackPressedDispatcher.onBackPressed()
                }
                // onDone runs after every action, whether or not back was performed.
                onDone?.invoke()
            }

            3 -> {
                openStoreListing(context)
                onDone?.invoke()
            }

            4 -> {
                (context as BaseActivity<*>).onBackPressedDispatcher.onBackPressed()
                onDone?.invoke()
            }

            else -> {
                (context as BaseActivity<*>).onBackPressedDispatcher.onBackPressed()
                onDone?.invoke()
            }
        }

    }
}
