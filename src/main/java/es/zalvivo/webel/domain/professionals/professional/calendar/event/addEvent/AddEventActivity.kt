/*
 * Hosts a three-page ViewPager2 with tabs for creating a calendar event, seeded from the intent's
 * "date" and "page" extras. A lower bar's save button maps the current page to an event name and
 * passes it to dispatch on the main thread. dispatch runs AddEventSaveLambda against this
 * activity. Child pages steer the host through onEventReceived: "isButtonEnable" toggles the save
 * button and "collapseAppbar" collapses the app bar. On first use a one-time tutorial dialog is
 * shown, and selectTab restyles each tab's label as the selection changes.
 */
package es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent

import app.addevent.AddEventAppBarListener
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.addevent.AddEventModel
import app.addevent.AddEventViewModelFactory
import app.addevent.EventWeeklyFragmentFactory
import app.addevent.OneDayEventFragmentFactory
import app.addevent.AddEventSaveLambda
import app.addevent.EventPagerAdapter
import app.dialogs2.AddEventTutorialDialog
import app.dialogs2.EventWeeklyFragment
import app.dialogs2.OneDayEventFragment
import app.dialogs2.SeveralDaysEventFragment
import app.dimens.UiUtils
import app.bindings.AddEventBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddEventActivity : BaseActivity<AddEventModel>() {

    var model: AddEventModel = AddEventModel()

    lateinit var binding: AddEventBinding

    /**
     * Each tab is created on its first read, which happens in onCreate when the adapter is filled.
     * A null result is skipped, so the adapter can hold fewer than three pages.
     */
    val firstTab by lazy(OneDayEventFragmentFactory(this))
    val secondTab by lazy(AddEventViewModelFactory)
    val thirdTab by lazy(EventWeeklyFragmentFactory(this))

    /**
     * Null data for "isButtonEnable" is ignored, and non-Boolean data makes the cast throw. Event
     * names other than the two below do nothing.
     */
    override fun onEventReceived(data: Any?, eventName: String) {
        when (eventName) {
            "isButtonEnable" -> {
                data?.let {
                    val isEnable = it as Boolean
                    binding.lowerBar.setButtonEnable(isEnable)
                }
            }

            "collapseAppbar" -> {
                binding.abFragment.setExpanded(false)
            }
        }
    }

    /**
     * The lower bar's add events ("addOneDayEvent", "addSeveralDaysEvent", "addWeeklyEvent"): the
     * event of the tab on show is saved.
     */
    fun dispatch(event: String) = AddEventSaveLambda(this).invoke()

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        binding = AddEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        UiUtils.applyTransparentStatusBar(
            this, window, R.color.end_gradient_professional
        )

        // If the intent has no "page" extra, model.count falls back to 0, which opens the first
        // tab.
        model.timestamp = UiUtils.getSerializableExtraSafe(intent, "date", Date::class.java)
        model.count = intent.getIntExtra("page", DEFAULT_VALUE)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        val sharedPreferences = getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
        if (!sharedPreferences.getBoolean("isTutorialAddEventShown", false)) {
            // The flag is written before the dialog is shown, so the tutorial appears only on the
            // first launch for this preferences file.
            sharedPreferences.edit().putBoolean("isTutorialAddEventShown", true).apply()
            val dialogFragment = AddEventTutorialDialog()
            dialogFragment.show(supportFragmentManager, "addEventTutorialModalDialog")
        }


        binding.collapsingLayout.setCollapsedTitleTextAppearance(R.style.RobotoMedium18White)
        binding.collapsingLayout.setExpandedTitleTextAppearance(R.style.RobotoBold24White)
        binding.collapsingLayout.title = " "

        binding.abFragment.addOnOffsetChangedListener(AddEventAppBarListener(this))

        UiUtils.setOnSafeClickListener(binding.ivBack) {
            finish()
        }

        // The button stays disabled until a page sends "isButtonEnable" with true.
        binding.lowerBar.setButtonEnable(false)

        val adapter = EventPagerAdapter(this)

        firstTab?.let { adapter.fragments.add(it) }
        secondTab?.let { adapter.fragments.add(it) }
        thirdTab?.let { adapter.fragments.add(it) }

        binding.vpFragments.adapter = adapter

        // A limit of 3 keeps all three pages alive, so input entered on one page survives
        // switching to another tab.
        binding.vpFragments.offscreenPageLimit = 3

        // The configuration callback is empty, so this only links the tabs to the pages and sets
        // no tab text or icon.
        TabLayoutMediator(binding.tlFragments, binding.vpFragments) { tab: TabLayout.Tab?, position: Int ->
        }.attach()

        binding.tlFragments.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                selectTab(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                selectTab(tab.position, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // The "page" extra must be a valid tab index, or the cast in selectTab fails. selectTab is
        // also called directly because selecting a tab that is already selected, such as index 0,
        // does not fire onTabSelected.
        binding.tlFragments.getTabAt(model.count)?.select()
        selectTab(model.count, true)


        // Instala el escuchador
        binding.lowerBar.setOnSafeButtonClickListener {
            CoroutineScope(IO).launch {
                // Page 0 maps to "addOneDayEvent", page 1 to "addSeveralDaysEvent" and page 2 to
                // "addWeeklyEvent"; any other index does nothing.
                when (binding.vpFragments.currentItem) {
                    0 -> {
                        withContext(Main) {
                            dispatch(
                                "addOneDayEvent"
                            )
                        }
                    }

                    1 -> {
                        withContext(Main) {
                            dispatch(
                                "addSeveralDaysEvent"
                            )
                        }
                    }

                    2 -> {
                        withContext(Main) {
                            dispatch(
                                "addWeeklyEvent"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Relies on TabLayout's first child being a LinearLayout strip that holds one LinearLayout per
     * tab. For example, selectTab(1, true) gives semibold white text to the last TextView of the
     * second tab, and a tab without a TextView is left unchanged.
     */
    fun selectTab(position: Int, isSelected: Boolean) {
        val linearLayoutParent: LinearLayout =
            binding.tlFragments.getChildAt(0) as LinearLayout
        val containerLinearLayout: LinearLayout =
            linearLayoutParent.getChildAt(position) as LinearLayout

        // Only the last TextView of the tab gets the style
        val textView = containerLinearLayout.children.lastOrNull { it is TextView } as TextView?
        textView?.setTextAppearance(if (isSelected) R.style.RobotoSemiBold18White else R.style.RobotoRegular18White50Percent)
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // The cast throws ClassCastException if the restored model is not an AddEventModel.
        this.model = model as AddEventModel
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }

}
