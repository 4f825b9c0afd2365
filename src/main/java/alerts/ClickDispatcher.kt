package alerts

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.model.AppPreferences
import app.municipality.AddressDialogFragment
import app.payments.adapter.ProfileAdapter
import app.professional.gallery.ItemAdapter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.domain.platform.home.SearchClientFragment
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.city.Address
import kotlin.jvm.internal.Lambda
import login.LoginDialogFragment

/**
 * One Function1 for several click and selection callbacks; id picks the branch and fixes how first
 * and second are cast, and the argument is whatever the caller reports (a view, an item, a value).
 * 1: the Google button of the login sheet; 10: the close button of the street number dialog;
 * 11: an address row of the address sheet; 14: the street number dialog's result; 16: a category
 * of the search tab; 21: a challenge row of the level adapter; 27: a gallery image row.
 */
class ClickDispatcher(
    val id: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            1 -> {
                val context = first as Context
                val fragment = second as LoginDialogFragment
                // The account already signed in gives its server auth code; without one the host
                // starts the Google sign-in itself.
                val token = GoogleSignIn.getLastSignedInAccount(context)?.serverAuthCode
                fragment.listener?.onResult(token, "loginWithGoogle")
                fragment.dismissAllowingStateLoss()
            }
            10 -> {
                // Closing reports no number, like a cancel.
                (first as Function1<Any?, Unit>).invoke(null)
                (second as Dialog).dismiss()
            }
            11 -> {
                val fragment = first as AddressDialogFragment
                val context = second as Context
                val address = value as Address
                // The tapped address becomes the favourite, here and in the stored preferences,
                // and the host is told its id.
                UserSingleton.user.client.setFavoriteAddress(address)
                context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit()
                    .putString("favoriteAddressId", address.id).apply()
                fragment.listener?.onResult(address.id, "changeFavoriteAddress")
                fragment.dismissAllowingStateLoss()
            }
            14 -> {
                val activity = first as SearchAddressActivity
                val address = second as Address
                // A null number means the dialog was closed or cancelled: the search stays open.
                val number = value as String? ?: return
                address.number = number
                with(SearchAddressActivity) { activity.showSelectedAddress(address) }
            }
            16 -> {
                val fragment = first as SearchClientFragment
                val context = second as Context
                fragment.categoryId = (value as Category).id
                // Without any saved address the search cannot run, so login is started first.
                if (UserSingleton.user.hasAddresses() || AppPreferences.getFavoriteAddress(context) != null) {
                    fragment.handleCategorySearch()
                } else {
                    fragment.startLogin()
                }
            }
            21 -> {
                val adapter = first as ProfileAdapter
                val position = (second as RecyclerView.ViewHolder).bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.itemClickListener?.invoke(adapter.items[position])
                }
            }
            27 -> {
                val adapter = first as ItemAdapter
                val position = (second as RecyclerView.ViewHolder).bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.onItemClick?.invoke(position)
                }
            }
        }
    }
}
