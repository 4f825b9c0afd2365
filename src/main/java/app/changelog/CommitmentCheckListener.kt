/*
 * Keeps the commitment modal's action button enabled only while all three consent checkboxes are
 * ticked. Each checkbox gets its own instance, and its index says which box it listens to. The
 * handler uses the incoming isChecked for its own box and reads the other two boxes from the
 * shared binding.
 */
package app.changelog

import android.widget.CompoundButton
import app.bindings.ProfileDescriptionBinding
import es.zalvivo.webel.components.WebelCheckBox
import es.zalvivo.webel.components.WebelLowerBar

class CommitmentCheckListener (val binding: ProfileDescriptionBinding, val index : Int) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {

            when(index)
            {
                // Index 0 is the listener set on statisticsCarousel, so only shareIcon and
                // upperBar are read here. Unticking any box disables the button at once.
                0 -> {

                    if(!isChecked)
                        (binding.actionButton as WebelLowerBar).setButtonEnable(false)
                    else
                    {
                        if((binding.shareIcon as WebelCheckBox).isChecked && (binding.upperBar as WebelCheckBox).isChecked)
                            (binding.actionButton as WebelLowerBar).setButtonEnable(true)
                    }
                }
                1 -> {

                    if(!isChecked)
                        (binding.actionButton as WebelLowerBar).setButtonEnable(false)
                    else
                    {
                        if((binding.statisticsCarousel as WebelCheckBox).isChecked && (binding.upperBar as WebelCheckBox).isChecked)
                            (binding.actionButton as WebelLowerBar).setButtonEnable(true)
                    }
                }
                else -> {

                    // Any index other than 0 or 1 lands here and treats the changed box as
                    // upperBar. Example: with statisticsCarousel and shareIcon ticked, ticking
                    // upperBar enables the button.
                    if(!isChecked)
                        (binding.actionButton as WebelLowerBar).setButtonEnable(false)
                    else
                    {
                        if((binding.statisticsCarousel as WebelCheckBox).isChecked && (binding.shareIcon as WebelCheckBox).isChecked)
                            (binding.actionButton as WebelLowerBar).setButtonEnable(true)
                    }
                }
            }
        }
}
