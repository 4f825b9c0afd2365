/*
 * Builds the support menu screen: it inflates its layout, checks that six required child views
 * exist, wraps them in a SixViewBinding and sets that as the content view. A back listener
 * delegates to onBackPressed. The action list gets a SupportActionsAdapter whose clicks go to a
 * SupportActionClickHandler bound to this activity. The list shows the client or professional
 * menu, depending on AppPreferences.isClientUser, and the loading veil is hidden only after the
 * items are set. BaseActivity reads the model field through getBaseModel and replaces it through
 * restoreBaseModel.
 */
package es.zalvivo.webel.domain.support.supportSections

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.AppPreferences
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.SupportActions
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.support.menu.SupportActionClickHandler
import app.support.menu.SupportActionsAdapter
import app.support.menu.SupportSectionsModel
import views.ViewFinder

class SupportSectionsActivity : BaseActivity<SupportSectionsModel>() {

    private lateinit var binding: SixViewBinding
    var model: SupportSectionsModel = SupportSectionsModel()
    override fun getBaseModel(): BaseDataModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        val view = layoutInflater.inflate(R.layout.activity_support_sections, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.guideline165
        // Each lookup runs only if the previous view was found, and missingId is set just before
        // it. So the first null drops straight to the throw at the end with that view's id. For
        // example, a missing rvActions leaves missingId at R.id.rvActions.
        val guideline = ViewFinder.findChildViewById(view, R.id.guideline165) as Guideline?
        if (guideline != null) {
            missingId = R.id.guideline166
            val guideline1 = ViewFinder.findChildViewById(view, R.id.guideline166) as Guideline?
            if (guideline1 != null) {
                missingId = R.id.rvActions
                val rvActions = ViewFinder.findChildViewById(view, R.id.rvActions) as WebelLoadingRecyclerView<Any?>?
                if (rvActions != null) {
                    missingId = R.id.scrollView8
                    val scrollView = ViewFinder.findChildViewById(view, R.id.scrollView8) as ScrollView?
                    if (scrollView != null) {
                        missingId = R.id.textView85
                        val textView = ViewFinder.findChildViewById(view, R.id.textView85) as TextView?
                        if (textView != null) {
                            missingId = R.id.upperBar
                            val upperBar = ViewFinder.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
                            if (upperBar != null) {
                                binding = SixViewBinding(view as ConstraintLayout, guideline, guideline1, rvActions,
                                    scrollView, textView, upperBar, 17)
                                setContentView(binding.getRoot())

                                with(binding) {

                                    (k as WebelUpperBar).setOnSafeBackClickListener {
                                        onBackPressed()
                                    }

                                    (h as WebelLoadingRecyclerView<Any>).run {
                                        // The adapter is assigned first because the click handler
                                        // is attached by reading it back through getAdapter(). If
                                        // that returns null, no click handler is set.
                                        adapter = SupportActionsAdapter()
                                        setRecyclerLayoutManager(LinearLayoutManager(this@SupportSectionsActivity))
                                        setStartSpacing(16)
                                        (getAdapter() as SupportActionsAdapter?)?.run {
                                            clickListener = SupportActionClickHandler(
                                                this@SupportSectionsActivity
                                            )
                                        }
                                        // The items depend only on the user kind stored in
                                        // AppPreferences: client users get the client menu,
                                        // everyone else gets the professional one.
                                        setItems(
                                            if(AppPreferences.isClientUser(this@SupportSectionsActivity))
                                                SupportActions.createClientMenuSupportAction()
                                            else
                                                SupportActions.createProfessionalMenuSupportAction()
                                        )
                                        hideVeil()
                                    }

                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The restored model must be a SupportSectionsModel, otherwise this cast throws
        // ClassCastException.
        model = baseModel as SupportSectionsModel
    }

}
