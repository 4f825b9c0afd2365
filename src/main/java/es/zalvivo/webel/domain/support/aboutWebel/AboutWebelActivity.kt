/*
 * Shows the about screen by inflating activity_about_webel and looking up each required child by
 * id, failing fast with a NullPointerException that names any missing resource. The found views
 * are wrapped in an AboutWebelBinding, and the root becomes the content view. The three row icons
 * are then tinted with the model's colorPrimary, and the rows and the upper bar's back action are
 * wired to click handlers. The model lives in a field that the base class reads through
 * getBaseModel and replaces through restoreBaseModel.
 */
package es.zalvivo.webel.domain.support.aboutWebel

import about.AboutWebelModel
import about.FaqsClickListener
import about.PolicyClickListener
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.bindings.AboutWebelBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.setOnSafeClickListener

class AboutWebelActivity: BaseActivity<AboutWebelModel>() {

    /**
     * Assigned once in onCreate, so reading it before onCreate has built the binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AboutWebelBinding
    /**
     * Starts as a fresh AboutWebelModel and is replaced whole by restoreBaseModel, so onCreate
     * tints with colorPrimary from whichever instance is held at that moment.
     */
    private var model: AboutWebelModel = AboutWebelModel()

    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(model: BaseDataModel) {
        // The cast throws ClassCastException if a model of any other type is passed in.
        this.model = model as AboutWebelModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before the model's colorPrimary is read below, so a model swapped in through
        // restoreBaseModel by then is the one whose colour is used.
        initActivity(savedInstanceState, true)
        // Inflated with no parent and not attached, so the view is only shown once it is passed to
        // setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_about_webel, null, false)
        val clFaqs = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clFaqs)
            ?: throw missingViewException(view, R.id.clFaqs)
        val clPrivatePolicy = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clPrivatePolicy)
            ?: throw missingViewException(view, R.id.clPrivatePolicy)
        val clTermsConditions = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clTermsConditions)
            ?: throw missingViewException(view, R.id.clTermsConditions)
        // The two guidelines are only checked for presence and are not kept, because the binding
        // has no slot for them.
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline211)
            ?: throw missingViewException(view, R.id.guideline211)
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline212)
            ?: throw missingViewException(view, R.id.guideline212)
        val ivFaqs = ViewBindings.findChildViewById<ImageView>(view, R.id.ivFaqs)
            ?: throw missingViewException(view, R.id.ivFaqs)
        val ivPrivatePolicy = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPrivatePolicy)
            ?: throw missingViewException(view, R.id.ivPrivatePolicy)
        val ivTermsCondition = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTermsCondition)
            ?: throw missingViewException(view, R.id.ivTermsCondition)
        val txtFaqs = ViewBindings.findChildViewById<TextView>(view, R.id.txtFaqs)
            ?: throw missingViewException(view, R.id.txtFaqs)
        val txtPrivatePolicy = ViewBindings.findChildViewById<TextView>(view, R.id.txtPrivatePolicy)
            ?: throw missingViewException(view, R.id.txtPrivatePolicy)
        val txtTermsCondition = ViewBindings.findChildViewById<TextView>(view, R.id.txtTermsCondition)
            ?: throw missingViewException(view, R.id.txtTermsCondition)
        val upperBar = ViewBindings.findChildViewById<WebelUpperBar>(view, R.id.upperBar)
            ?: throw missingViewException(view, R.id.upperBar)
        val webelSeparatorView13 = ViewBindings.findChildViewById<WebelSeparatorView>(view, R.id.webelSeparatorView13)
            ?: throw missingViewException(view, R.id.webelSeparatorView13)
        val webelSeparatorView131 = ViewBindings.findChildViewById<WebelSeparatorView>(view, R.id.webelSeparatorView131)
            ?: throw missingViewException(view, R.id.webelSeparatorView131)
        val webelSeparatorView1311 = ViewBindings.findChildViewById<WebelSeparatorView>(view, R.id.webelSeparatorView1311)
            ?: throw missingViewException(view, R.id.webelSeparatorView1311)
        // Throws ClassCastException here if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        binding = AboutWebelBinding(
            root, clFaqs, clPrivatePolicy, clTermsConditions,
            ivFaqs, ivPrivatePolicy, ivTermsCondition,
            txtFaqs, txtPrivatePolicy, txtTermsCondition,
            upperBar, webelSeparatorView13, webelSeparatorView131, webelSeparatorView1311
        )
        setContentView(root)

        // SRC_IN keeps each icon's shape (its alpha) and replaces its colour with colorPrimary, so
        // all three icons share one colour.
        binding.ivFaqs.setColorFilter(model.colorPrimary, PorterDuff.Mode.SRC_IN)
        binding.ivTermsCondition.setColorFilter(model.colorPrimary, PorterDuff.Mode.SRC_IN)
        binding.ivPrivatePolicy.setColorFilter(model.colorPrimary, PorterDuff.Mode.SRC_IN)
        binding.upperBar.setOnSafeBackClickListener { onBackPressed() }
        binding.clFaqs.setOnSafeClickListener(FaqsClickListener(this))
        // The terms and privacy rows share PolicyClickListener and differ only by the second
        // argument, 0 here and 1 on the next line; swapping the numbers swaps the two rows'
        // behaviour.
        binding.clTermsConditions.setOnSafeClickListener(PolicyClickListener(this, 0))
        binding.clPrivatePolicy.setOnSafeClickListener(PolicyClickListener(this, 1))

    }

    // Thrown when the inflated layout lacks a required child view
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

}
