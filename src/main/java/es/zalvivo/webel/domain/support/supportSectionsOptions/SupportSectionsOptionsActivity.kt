/*
 * Builds the screen that lists the options of one support section. After checking that its eight
 * required child views exist and wrapping them in an AddEventBinding, it reads the section's
 * SupportActions from the launching intent into model.actions. The section's title fills the upper
 * bar. Its type, together with whether AppPreferences marks the user as a client, selects which
 * option list the adapter shows. Item clicks go to a SupportActionClickAction bound to this
 * activity, and the loading veil is hidden once the items are set.
 */
package es.zalvivo.webel.domain.support.supportSectionsOptions

import app.bindings.AddEventBinding
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.AppPreferences
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.SupportActions
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.support.actions.SupportActionClickAction
import app.support.actions.SupportActionsAdapter as SupportOptionsAdapter
import app.support.actions.SupportSectionsOptionsModel
import app.dimens.UiUtils
import views.ViewFinder

class SupportSectionsOptionsActivity: BaseActivity<SupportSectionsOptionsModel>() {

    private lateinit var binding: AddEventBinding
    var model: SupportSectionsOptionsModel = SupportSectionsOptionsModel()

    override fun getBaseModel(): BaseDataModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        val view = layoutInflater.inflate(R.layout.activity_support_sections_options, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.guideline165
        // Each lookup runs only if the previous view was found, and missingId is set just before
        // it. For example, if guideline405 is absent, the chain stops there and the throw reports
        // the name of R.id.guideline405.
        val guideline = ViewFinder.findChildViewById(view, R.id.guideline165) as Guideline?
        if (guideline != null) {
            missingId = R.id.guideline166
            val guideline1 = ViewFinder.findChildViewById(view, R.id.guideline166) as Guideline?
            if (guideline1 != null) {
                missingId = R.id.guideline405
                val guideline2 = ViewFinder.findChildViewById(view, R.id.guideline405) as Guideline?
                if (guideline2 != null) {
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
                                    missingId = R.id.webelSeparatorView57
                                    val separatorView = ViewFinder.findChildViewById(view,
                                        R.id.webelSeparatorView57) as WebelSeparatorView?
                                    if (separatorView != null) {
                                        // Reached only when all eight lookups returned non-null.
                                        binding = AddEventBinding(view as ConstraintLayout, guideline, guideline1,
                                            guideline2, rvActions, scrollView, textView, upperBar, separatorView, 8)
                                        setContentView(binding.getRoot())

                                        // Falls back to an empty SupportActions when the
                                        // "supportAction" extra is missing, so the title and item
                                        // list below always have a non-null value to read. It is
                                        // reassigned from the intent on every onCreate that gets
                                        // this far, replacing whatever the model held before.
                                        model.actions = UiUtils.getSerializableExtraSafe(intent, "supportAction", SupportActions::class.java) ?: SupportActions()

                                        with(binding) {

                                            (upperBar as WebelUpperBar).setOnSafeBackClickListener {
                                                // The back listener only delegates to onBackPressed.
                                                onBackPressed()
                                            }

                                            (upperBar as WebelUpperBar).setTitleText(model.actions.title)

                                            (rvActions as WebelLoadingRecyclerView<Any>).run {
                                                // Assigned before being read back through
                                                // getAdapter() for the click listener. If
                                                // getAdapter() returns null there, no listener is
                                                // set.
                                                adapter = SupportOptionsAdapter()
                                                setRecyclerLayoutManager(LinearLayoutManager(this@SupportSectionsOptionsActivity))
                                                (getAdapter() as SupportOptionsAdapter?)?.run {
                                                    onItemClickListener = SupportActionClickAction(this@SupportSectionsOptionsActivity)
                                                }
                                                // Both builders take model.actions.type and the
                                                // activity. AppPreferences.isClientUser picks the
                                                // client list, otherwise the professional one is
                                                // used.
                                                setItems(
                                                    if(AppPreferences.isClientUser(this@SupportSectionsOptionsActivity))
                                                        SupportActions.createClientSupportActions(model.actions.type, this@SupportSectionsOptionsActivity)
                                                    else
                                                        SupportActions.createProfessionalSupportActions(model.actions.type, this@SupportSectionsOptionsActivity)
                                                )
                                                // Hidden only after setItems has run.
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
            }
        }
        // getResourceName gives the resource name of the first missing view for the exception
        // message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // Must receive a SupportSectionsOptionsModel, otherwise the cast throws
        // ClassCastException.
        model = baseModel as SupportSectionsOptionsModel
    }

}
