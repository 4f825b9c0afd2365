package app.favorites

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.professionals.favorites.FavoritesFragment

/**
 * The kind picks the action: 0 (the empty list's button) opens search, 1 starts login, and any
 * other value opens role selection to register.
 */
class FavoritesActionLambda(
    val fragment: FavoritesFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.listener?.onResult(null, "goToSearchClient")
            1 -> {
                fragment.getContext()?.let { ctx ->
                    // Login results come back through secondaryResultLauncher.
                    ActivityNavigator(ctx, fragment.secondaryResultLauncher).loginRegisterFlowIntent()
                }
            }
            else -> {
                fragment.getContext()?.let { ctx ->
                    ActivityNavigator(ctx, fragment.tertiaryResultLauncher).selectUserRolIntent(false)
                }
            }
        }
    }
}
