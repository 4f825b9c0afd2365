/*
 * Keeps a bottom-sheet dialog's content above the on-screen keyboard by padding its root view.
 * Mode 0 expects a MunicipalitySelectorDialog and any other mode a CountryPickerController; a
 * mismatched pair fails the cast.
 */
package app.municipality

import android.view.View
import android.view.WindowInsets
import countryselect.CountryPickerController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as CountrySelectorDialog

// Pads the dialog's root by the keyboard height; mode selects the dialog type
class InsetsListener(
    private val dialog: CountrySelectorDialog,
    private val mode: Int
) : View.OnApplyWindowInsetsListener  {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        when (mode) {
            0 -> {
                val municipalityDialog = dialog as MunicipalitySelectorDialog
                // The ime inset bottom is zero when the keyboard is hidden, so the padding drops
                // back to 0.
                val imeBottom = insets.getInsets(WindowInsets.Type.ime()).bottom

                municipalityDialog.binding?.root?.setPadding(0, 0, 0, imeBottom)
            }
            else -> {
                val countryPicker = dialog as CountryPickerController
                val imeBottom = insets.getInsets(WindowInsets.Type.ime()).bottom

                countryPicker.binding!!.root.setPadding(0, 0, 0, imeBottom)
            }
        }

        // The insets are passed on unconsumed.
        return insets
    }

}
