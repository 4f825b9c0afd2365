/*
 * A FAQ section that renders the entries of category.content as a stack of WebelExpandableText
 * rows inside llParent. setFaqType fills category.content with fixed localized question and answer
 * pairs for some navigation sources and then calls populateContent. setCategoryId instead shows a
 * loading state and hands the loading to FaqCoroutine on a background dispatcher. populateContent
 * either hides the whole section and fires emptyCallback, or rebuilds every row and, for
 * professional and category screens, posts a delayed runnable. The XML constructor picks the type
 * from an integer styled attribute.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import async.AppDispatchers
import callbacks.BudgetClickListener
import app.ui2.FaqCoroutine
import app.ui2.FaqExpandRunnable
import app.model.NavigationSource
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.category.CategoryFaq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lambdas.IndexedLambda
import databinding.HomeDirectionBinding
import helpers.PreferencesHelper
import android.content.Context as ScreenContext
import app.util.StringManagerProvider
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.data.TextStyler
import app.dimens.hideView
import app.dimens.showView

class WebelFAQ : ConstraintLayout {

    /**
     * inflate(inflater, this) attaches the inflated layout directly as a child of this view.
     */
    @JvmField val binding = HomeDirectionBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Only set through setOnCategoryEmptyListener. It is still null while the XML constructor
     * runs, so an empty section found there is hidden without notifying anyone.
     */
    @JvmField var emptyCallback: ( () -> Unit)? = null
    /**
     * setFaqType clears and refills this object's content list in place rather than replacing the
     * category.
     */
    @JvmField var category = CategoryFaq()
    /**
     * Decides which fixed content setFaqType loads and whether populateContent posts the delayed
     * runnable; CLIENT until set.
     */
    @JvmField var faqType = NavigationSource.CLIENT

    /**
     * Builds one WebelExpandableText per entry into llParent. Existing rows are removed first,
     * so a second call replaces the previous set. Empty content hides the whole component
     * and fires emptyCallback instead.
     */
    fun populateContent() {
        // In the empty case the rows already in llParent stay where they are; only the outer
        // container is hidden.
        when (category.content.isEmpty()) {
            true -> {
                (binding.parent as ConstraintLayout).hideView()
                emptyCallback?.invoke()
            }
            else -> {
                (binding.llParent as LinearLayout).removeAllViews()
                // Rows are built in the order given by IndexedLambda(11), and i is the position in
                // that sorted list, not the position in category.content.
                category.content.sortedWith(IndexedLambda(11)).forEachIndexed { i, content ->
                    val textView = WebelExpandableText(context)
                    textView.setText(content.question)
                    // When an entry has both answers, the spanned one is set second. It replaces
                    // the plain text and also switches the row to LinkMovementMethod.
                    content.answer?.let {
                        textView.setExpandableText(it)
                    }
                    content.spannedAnswer?.let {
                        textView.setExpandableText(it)
                    }
                    // Only the last row keeps its bottom separator. With three entries, rows 0 and
                    // 1 hide it and row 2 keeps the row layout's default.
                    when (i) {
                        category.content.size - 1 -> Unit
                        else -> textView.setBotSeparatorVisibility(false)
                    }
                    (binding.llParent as LinearLayout).addView(textView)
                }
                (binding.parent as ConstraintLayout).showView()
                // The runnable is posted on llParent with a 50 ms delay, so it runs on the UI
                // thread after all the rows above have been added. Other types post nothing.
                when (faqType) {
                    NavigationSource.PROFESSIONAL,NavigationSource.CATEGORIES -> {
                        (binding.llParent as LinearLayout).postDelayed(FaqExpandRunnable(this, 0), 50)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The hosting context must be a BaseActivity, or the cast throws. The loader covers the parent
     * container and the list is hidden; this method builds no rows. Each call launches a new
     * coroutine in its own scope.
     */
    fun setCategoryId(id: String) {
        (context as BaseActivity<*>).setLoadingOnUi(true, containerLayoutId = (binding.parent as ConstraintLayout).id)
        (binding.llParent as LinearLayout).hideView()
        // The loading coroutine is a compiled suspend lambda, hence the cast
        CoroutineScope(AppDispatchers.background).launch(
            block = FaqCoroutine(this, id, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * professionalName, lastRequestDate and budgetStandardText are read only for
     * CONTACT_PROFESSIONAL_TABLE, where they go to the click handler on the bold text.
     */
    fun setFaqType(
            faqType: NavigationSource,
            professionalName: String?,
            lastRequestDate: String?,
            budgetStandardText: String?,
    ) {
        // Stored before the content is built, because populateContent reads it to decide on the
        // delayed runnable.
        this.faqType = faqType
        when (faqType) {
            NavigationSource.PROFESSIONAL -> {
                // clear followed by addAll swaps the entries inside the same list object, so any
                // other holder of this category sees the new entries. The ids 1 to 5 are passed
                // explicitly for the sort in populateContent.
                category.content.apply {
                    clear()
                    addAll(
                        mutableListOf(
                            CategoryFaq.Content(
                                1,
                                StringManagerProvider.getInstance().getString(R.string.faq_1_request_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_1_request_text),
                            ),
                            CategoryFaq.Content(
                                2,
                                StringManagerProvider.getInstance().getString(R.string.faq_2_request_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_2_request_text),
                            ),
                            CategoryFaq.Content(
                                3,
                                StringManagerProvider.getInstance().getString(R.string.faq_3_request_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_3_request_text),
                            ),
                            CategoryFaq.Content(
                                4,
                                StringManagerProvider.getInstance().getString(R.string.faq_4_request_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_4_request_text),
                            ),
                            CategoryFaq.Content(
                                5,
                                StringManagerProvider.getInstance().getString(R.string.faq_5_request_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_5_request_text),
                            )
                        )
                    )
                }
                // Professional and opportunities screens use the generic FAQ title; the two
                // contact screens use a different one.
                PreferencesHelper.setTextRes(R.string.faq, binding.txtTitle as TextView)
            }
            NavigationSource.OPPORTUNITIES -> {
                category.content.apply {
                    clear()
                    addAll(
                        mutableListOf(
                            CategoryFaq.Content(
                                1,
                                StringManagerProvider.getInstance().getString(R.string.faq_1_opportunities_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_1_opportunities_text),
                            ),
                            CategoryFaq.Content(
                                2,
                                StringManagerProvider.getInstance().getString(R.string.faq_2_opportunities_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_2_opportunities_text),
                            ),
                            CategoryFaq.Content(
                                3,
                                StringManagerProvider.getInstance().getString(R.string.faq_3_opportunities_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_3_opportunities_text),
                            ),
                            CategoryFaq.Content(
                                4,
                                StringManagerProvider.getInstance().getString(R.string.faq_4_opportunities_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_4_opportunities_text),
                            )
                        )
                    )
                }
                PreferencesHelper.setTextRes(R.string.faq, binding.txtTitle as TextView)
            }
            // Only the third answer of this set is styled text.
            NavigationSource.CONTACT_PROFESSIONAL_TABLE -> {
                category.content.apply {
                    clear()
                    addAll(
                        mutableListOf(
                            CategoryFaq.Content(
                                1,
                                StringManagerProvider.getInstance().getString(R.string.faq_1_contact_professional_table_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_1_contact_professional_table_text),
                            ),
                            CategoryFaq.Content(
                                2,
                                StringManagerProvider.getInstance().getString(R.string.faq_2_contact_professional_table_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_2_contact_professional_table_text),
                            ),
                            CategoryFaq.Content(
                                3,
                                StringManagerProvider.getInstance().getString(R.string.faq_3_contact_professional_table_title),
                                TextStyler(context, R.string.faq_3_contact_professional_table_text).run {
                                    // TextStyler starts from the full answer string and styles the
                                    // bold substring. It then makes that same substring clickable
                                    // through BudgetClickListener, which receives this view and
                                    // the three values given to setFaqType. build() yields the
                                    // value passed as the entry's third argument.
                                    setStyle(R.string.faq_3_contact_professional_table_text_bold, R.style.RobotoBold14Client)
                                    setOnClick(
                                        R.string.faq_3_contact_professional_table_text_bold,
                                        BudgetClickListener(this@WebelFAQ, professionalName, lastRequestDate, budgetStandardText)
                                    )
                                    build()
                                }
                            )
                        )
                    )
                }
                PreferencesHelper.setTextRes(R.string.what_most_clients_ask, binding.txtTitle as TextView)
            }
            NavigationSource.CONTACT_PROFESSIONAL_HOURLY -> {
                category.content.apply {
                    clear()
                    addAll(
                        mutableListOf(
                            CategoryFaq.Content(
                                1,
                                StringManagerProvider.getInstance().getString(R.string.faq_1_contact_professional_hourly_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_1_contact_professional_hourly_text),
                            ),
                            CategoryFaq.Content(
                                2,
                                StringManagerProvider.getInstance().getString(R.string.faq_2_contact_professional_hourly_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_2_contact_professional_hourly_text),
                            ),
                            CategoryFaq.Content(
                                3,
                                StringManagerProvider.getInstance().getString(R.string.faq_3_contact_professional_hourly_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_3_contact_professional_hourly_text),
                            ),
                            CategoryFaq.Content(
                                4,
                                StringManagerProvider.getInstance().getString(R.string.faq_4_contact_professional_hourly_title),
                                StringManagerProvider.getInstance().getString(R.string.faq_4_contact_professional_hourly_text),
                            )
                        )
                    )
                }
                PreferencesHelper.setTextRes(R.string.what_most_clients_ask, binding.txtTitle as TextView)
            }
            // REQUEST only hides the title and keeps whatever content the category already holds.
            NavigationSource.REQUEST -> (binding.txtTitle as TextView).hideView()
            else -> {}
        }
        // Runs for every type, including those the when leaves unchanged, so the rows always
        // reflect the current category and an empty one hides the section.
        populateContent()
    }

    fun setOnCategoryEmptyListener(onClickCallback: () -> Unit) {
        emptyCallback = onClickCallback
    }

    /**
     * With this constructor nothing is rendered until setFaqType or setCategoryId is called.
     */
    constructor(context: ScreenContext) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        (context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.WebelFAQ,
            0,
            0
        )).run {
            // The integer is matched against each NavigationSource's getValue. When no entry
            // carries that value, the type falls back to CLIENT.
            val faqTypeVal = getInt(0, 0)
            // associateBy keeps the last entry when two entries share a value.
            val navigationSource = NavigationSource.values().associateBy(NavigationSource::getValue)[faqTypeVal]
            // No names or dates exist at inflation time, so null is passed for all three.
            setFaqType(navigationSource ?: NavigationSource.CLIENT, null, null, null)
            recycle()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
