/*
 * Shows a boost-profile reminder screen in one of two content variants and records in app
 * preferences that the chosen variant was shown. In onCreate the activity initializes itself
 * through the base class, inflates and binds the layout, then reads the reminder preferences to
 * choose the variant. Each variant sets the header, three tip icons, the title, the main button
 * text and four styled text views, then saves a "showed" flag back to preferences. If neither
 * reminder flag is set, it dispatches a back press instead. The model field is handed to and
 * restored from the base class through getBaseModel and restoreBaseModel.
 */
package es.zalvivo.webel.domain.payments.promotions.boostProfileReminder

import android.os.Bundle

import app.profile2.ProfileDataModel
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.profile2.BoostReminderSubmitAction

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.bases.activities.BaseActivity

import app.model.AppPreferences
import app.model.ImageUtils.loadImageWithSize

import app.data.TextStyler

import app.bindings.BoostProfileReminderBinding

import app.dimens.hide
import app.dimens.show
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener

class BoostProfileReminderModal : BaseActivity<ProfileDataModel>() {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BoostProfileReminderBinding

    var model = ProfileDataModel()

    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // Unchecked cast: any other BaseDataModel subtype throws ClassCastException here.
        model = baseModel as ProfileDataModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        // Inflated with no parent, so the view is only bound and then set as content, in that
        // order.
        val view = layoutInflater.inflate(R.layout.modal_boost_profile_reminder, null, false)
        binding = BoostProfileReminderBinding.bind(view)
        setContentView(view)

        val preferences = AppPreferences.getBoostProfileReminderModalPreferences(this)

        // reminder2 is tested first, so when both flags are true the second-reminder variant wins
        // and reminder1Showed is left untouched.
        if (preferences.reminder2) {
            (binding.lavHeader.hide())
            (binding.ivHeader.show())

            binding.ivTip1.loadImageWithSize(R.drawable.ic_reminder_2_tip_1, R.drawable.ic_reminder_2_tip_1)
            binding.ivTip2.loadImageWithSize(R.drawable.ic_reminder_2_tip_2, R.drawable.ic_reminder_2_tip_2)
            binding.ivTip3.loadImageWithSize(R.drawable.ic_reminder_2_tip_3, R.drawable.ic_reminder_2_tip_3)

            binding.txtTitle.setText(R.string.reminder_2_title)
            binding.wbtnShareFriends.setText(R.string.reminder_2_button_1)

            // tips

            val tip1 = TextStyler(this, binding.txt1, R.string.reminder_2_tip_1)
            // Each styler is configured first and apply() is called last; here the bold resource
            // text gets the RobotoBold16Text style inside the full tip string.
            tip1.applyBoldStyle(R.string.reminder_2_tip_1_bold, R.style.RobotoBold16Text)
            tip1.apply()

            val tip2 = TextStyler(this, binding.txt2, R.string.reminder_2_tip_2)
            tip2.applyBoldStyle(R.string.reminder_2_tip_2_bold, R.style.RobotoBold16Text)
            tip2.apply()

            val tip3 = TextStyler(this, binding.txt3, R.string.reminder_2_tip_3)
            tip3.applyBoldStyle(R.string.reminder_2_tip_3_bold, R.style.RobotoBold16Text)
            tip3.apply()

            val tip4 = TextStyler(this, binding.txtNotWantEarn, R.string.reminder_2_button_2)
            // The underlined text is the same resource as the whole text, so the entire dismiss
            // label is underlined.
            tip4.setUnderline(R.string.reminder_2_button_2)
            tip4.apply()

            // Preferences are read again rather than reusing the earlier object, modified, then
            // written back so the flag persists.
            val reminderPrefs = AppPreferences.getBoostProfileReminderModalPreferences(this)
            reminderPrefs.reminder2Showed = true
            AppPreferences.setBoostProfileReminderModalPreferences(this, reminderPrefs)

        } else if (preferences.reminder1) {
            (binding.lavHeader.show())
            (binding.ivHeader.hide())

            binding.lavHeader.setAnimation(R.raw.boost_profile_no_delivered)
            // A repeat count of 2 means the header animation plays once and then repeats twice,
            // three runs in all.
            binding.lavHeader.repeatCount = 2
            binding.lavHeader.playAnimation()

            binding.ivTip1.loadImageWithSize(R.drawable.ic_reminder_1_tip_1, R.drawable.ic_reminder_1_tip_1)
            binding.ivTip2.loadImageWithSize(R.drawable.ic_reminder_1_tip_2, R.drawable.ic_reminder_1_tip_2)
            binding.ivTip3.loadImageWithSize(R.drawable.ic_reminder_1_tip_3, R.drawable.ic_reminder_1_tip_3)

            binding.txtTitle.setText(R.string.reminder_1_title)
            binding.wbtnShareFriends.setText(R.string.reminder_1_button_1)

            // tips

            val tip1 = TextStyler(this, binding.txt1, R.string.reminder_1_tip_1)
            tip1.applyBoldStyle(R.string.reminder_1_tip_1_bold, R.style.RobotoBold16Text)
            tip1.apply()

            val tip2 = TextStyler(this, binding.txt2, R.string.reminder_1_tip_2)
            tip2.applyBoldStyle(R.string.reminder_1_tip_2_bold, R.style.RobotoBold16Text)
            tip2.apply()

            val tip3 = TextStyler(this, binding.txt3, R.string.reminder_1_tip_3)
            tip3.applyBoldStyle(R.string.reminder_1_tip_3_bold, R.style.RobotoBold16Text)
            tip3.apply()

            val tip4 = TextStyler(this, binding.txtNotWantEarn, R.string.reminder_1_button_2)
            tip4.setUnderline(R.string.reminder_1_button_2)
            tip4.apply()

            val reminderPrefs = AppPreferences.getBoostProfileReminderModalPreferences(this)
            reminderPrefs.reminder1Showed = true
            AppPreferences.setBoostProfileReminderModalPreferences(this, reminderPrefs)
        } else {
            // There is no return after this, so the listener wiring below still runs even when the
            // screen is being dismissed.
            onBackPressedDispatcher.onBackPressed()
        }

        binding.txtNotWantEarn.setDefaultTouchListener()
        // Tapping the dismiss label closes the screen the same way as the system back action.
        binding.txtNotWantEarn.setOnSafeClickListener { onBackPressedDispatcher.onBackPressed() }

        // The main button's behavior is delegated to BoostReminderSubmitAction, which receives
        // this activity.
        binding.wbtnShareFriends.setSafeOnClickListener(BoostReminderSubmitAction(this))
    }
}
