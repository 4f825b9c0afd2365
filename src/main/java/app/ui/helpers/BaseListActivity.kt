/*
 * Base screen that hosts a vertical list of section views inside a shared layout and forwards user
 * and lifecycle events to a presenter supplied by the subclass. Subclasses provide the presenter
 * through getPresenter and finish their wiring in setupPresenter. onCreate calls setupPresenter
 * last, after the binding, colors, back button, keyboard listener and presenter data are in place.
 * Sections are added through addSectionView, which sets their spacing and can close the list with
 * a white spacer. A touch outside a focused text field drops its focus and hides the keyboard.
 */
package app.ui.helpers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.ActivityCallback
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import callbacks.BaseActivityCallbacks
import app.ui.screen.ScreenController as BasePresenter
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import app.bindings.MyAddressesBinding
import app.dimens.dpToPx
import app.dimens.setOnSafeClickListener
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

abstract class BaseListActivity : BaseActivity<BaseDataModel>(), BaseActivityCallbacks {

    companion object{
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: MyAddressesBinding
    /**
     * When false, addSectionView leaves each view's layout params untouched.
     */
    open var useMargins = true

    abstract fun setupPresenter()
    abstract fun getPresenter(): BasePresenter
    open fun onSecondaryActionClick(){}
    open fun onBottomActionClick(){}
    open fun onLayoutReady(){}

    /**
     * index is the insertion position in llBody and size the expected section count. For size 3,
     * index 2 or a null index counts as last, so a 40dp white spacer is appended after the view.
     * Index 0 gets no top margin and every other view gets 8dp; the index 0 check comes first, so
     * it wins even when index 0 is also last.
     */
    fun addSectionView(size:Int ,v: View, index: Int? = null) {
        // without an index the view is appended at the end, so it counts as the last one
        val isLast = if(index == null){
            true
        }else index == size - 1
        if (useMargins) {
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams? ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if(index == DEFAULT_FLAG){
                layoutParams.setMargins(0, DEFAULT_FLAG, 0, DEFAULT_FLAG)
            }else if (isLast) {
               layoutParams.setMargins(0, 8.dpToPx(), 0, DEFAULT_FLAG)
            } else if(index != DEFAULT_FLAG)
            {
                layoutParams.setMargins(0, 8.dpToPx(), 0, DEFAULT_FLAG)
            }
            v.layoutParams = layoutParams
        }

        if(index != null){
            binding.llBody.addView(v,index)
        }else{
            binding.llBody.addView(v)
        }

        if (isLast) {
            val bottomSpacer = ConstraintLayout(this)
            val layoutParams = bottomSpacer.layoutParams as? ConstraintParams
                ?: ConstraintParams(
                    ConstraintParams.MATCH_PARENT,
                    40.dpToPx()
                )
            layoutParams.setMargins(0, 0, 0, 0)
            bottomSpacer.layoutParams = layoutParams
            bottomSpacer.setBackgroundColor(Color.WHITE)
            binding.llBody.addView(bottomSpacer)
        }
    }

    override fun onResult(target: Any?, message: String) {
        getPresenter().onEvent(target, message)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // Raw coordinates are used because the rectangle is in global screen space.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event always continues to normal dispatch, so the tap still reaches the view under
        // it.
        return super.dispatchTouchEvent(ev)
    }

    override fun exitActivity() {
        getPresenter().register()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState,true)
        val rootView = layoutInflater.inflate(R.layout.activity_base_list, null, false)
        binding = MyAddressesBinding.bind(rootView)
        setContentView(binding.root)
        setupColors()

        // Id 3 falls to ViewClickLambda's default case, so the back icon performs back navigation.
        binding.ivBack.setOnSafeClickListener(ViewClickLambda(3, this))

        KeyboardVisibilityEvent.setEventListener(this, ActivityCallback<Any?>(this, 15))
        getPresenter().bindData(getBaseModel())
        setupPresenter()
    }

    override fun onDestroy() {
        // The presenter's card views are cleared before the activity is torn down.
        getPresenter().cardViews.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        getPresenter()
    }

    private fun setupColors() {
        val primary = getBaseModel().colorPrimary
        binding.ivAction.setColorFilter(primary, PorterDuff.Mode.SRC_IN)
    }

    override fun onResume() {
        super.onResume()
        getPresenter().onResume()
    }
}
