/*
 * Provides a top bar with a back icon, a separator and two alternative title styles, configured
 * from XML attributes. Only one title style is shown at a time: setting either title hides the
 * other. Back handling is attached at runtime through one of two setters.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import es.zalvivo.webel.databinding.ComponentUpperBarBinding
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import es.zalvivo.webel.R.styleable as StyleableAttrs

class WebelUpperBar: ConstraintLayout {

    private val binding = ComponentUpperBarBinding.inflate(LayoutInflater.from(context), this, true)
    var backCallback: (() -> Unit)? = null
    var safeBackCallback: (() -> Unit)? = null

    companion object {
        const val defaultIndex: Int = 0
    }


    /**
     * Only an XML-inflation constructor exists, so the bar is meant to be declared in layouts.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        // Attribute indices: 0 title, 1 separator visibility, 2 low title
        context.obtainStyledAttributes(attrs, StyleableAttrs.WebelUpperBar, defaultIndex, defaultIndex).apply {
            // If both titles are given, the low title is applied last and wins. If neither is
            // given, both calls return early and the layout's defaults stay.
            setTitleText(getString(0) ?: "")
            setLowTitleText(getString(2) ?: "")
            // The separator is visible unless the attribute says otherwise.
            binding.wsUpperBar.isVisible = getBoolean(1, true)
            recycle()
        }
    }


    /**
     * A View keeps a single click listener, so this replaces any listener previously set on ivBack
     * through setOnClickListener.
     */
    fun setOnBackClickListener(onClickCallback: () -> Unit) {
        backCallback = onClickCallback
        binding.ivBack.setOnClickListener {
            backCallback?.invoke()
        }
    }

    fun setOnSafeBackClickListener(onClickCallback: () -> Unit) {
        safeBackCallback = onClickCallback
        binding.ivBack.setOnSafeClickListener {
            safeBackCallback?.invoke()
        }
    }

    fun setTitleText(text: String) {
        // An empty string is ignored, so the visibility of both titles stays as it was.
        if (text.isEmpty()) return
        binding.apply {
            txtUpperTitle.showView()
            txtUpperTitleLow.hideView()
            txtUpperTitle.text = text
        }
    }

    fun setLowTitleText(text: String) {
        if (text.isEmpty()) return
        binding.apply {
            txtUpperTitleLow.showView()
            txtUpperTitle.hideView()
            txtUpperTitleLow.text= text
        }
    }

}
