/*
 * Puts resource strings and filled templates into TextViews, and inflates layouts, each through
 * one core method that the aliases forward to. Every plain-text alias calls setText, which
 * resolves the string through the TextView's own context. Every formatted alias calls
 * setFormattedText, which hands the template and its variables to the given StringManager. The
 * extension functions at the end reach the same two core methods from the receiver's side.
 */
package helpers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

/** Puts the app's texts into TextViews, and inflates item layouts. */
object PreferencesHelper {
    /** Shows the string [stringRes] in [textView]. */
    @JvmStatic
    fun setText(stringRes: Int, textView: TextView) {
        // getString throws Resources.NotFoundException when stringRes is not a string resource id.
        textView.text = textView.context.getString(stringRes)
    }

    /**
     * The eight one-line aliases add no behaviour, so a change to setText changes all of them.
     */
    @JvmStatic fun setLocalizedText(stringRes: Int, textView: TextView) = setText(stringRes, textView)
    @JvmStatic fun setTextRes(stringRes: Int, textView: TextView) = setText(stringRes, textView)
    @JvmStatic fun setTextResource(stringRes: Int, textView: TextView) = setText(stringRes, textView)
    @JvmStatic fun setTranslatedText(stringRes: Int, textView: TextView) = setText(stringRes, textView)
    @JvmStatic fun setStringResource(stringRes: Int, textView: TextView) = setText(stringRes, textView)
    @JvmStatic fun setTextFromResource(stringRes: Int, textView: TextView) = setText(stringRes, textView)
    @JvmStatic fun setTextFres(stringRes: Int, textView: TextView) = setText(stringRes, textView)
    @JvmStatic fun setStringRes(stringRes: Int, textView: TextView) = setText(stringRes, textView)

    /** Shows the template [stringRes] in [textView], filled from [variables]. */
    @JvmStatic
    fun setFormattedText(stringManager: StringManager, stringRes: Int, variables: StringManagerVariables, textView: TextView) {
        // The text comes only from stringManager.formatString; the view's context is not used
        // here.
        textView.text = stringManager.formatString(stringRes, variables)
    }

    /**
     * This overloads the two-argument setLocalizedText above; passing a StringManager and
     * variables selects this formatted version.
     */
    @JvmStatic
    fun setLocalizedText(stringManager: StringManager, stringRes: Int, variables: StringManagerVariables, textView: TextView) =
        setFormattedText(stringManager, stringRes, variables, textView)

    @JvmStatic
    fun setFormattedStringResource(stringManager: StringManager, stringRes: Int, variables: StringManagerVariables, textView: TextView) =
        setFormattedText(stringManager, stringRes, variables, textView)

    @JvmStatic
    fun setTextWithVariables(stringManager: StringManager, stringRes: Int, variables: StringManagerVariables, textView: TextView) =
        setFormattedText(stringManager, stringRes, variables, textView)

    /**
     * parent only lends its context. The new view is attached to root only when attachToRoot is
     * true, and in that case LayoutInflater returns root rather than the inflated view.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)

    @JvmStatic
    fun inflateLayout(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        inflate(parent, layoutRes, root, attachToRoot)

    /**
     * Null parts count as empty, so concat("a", null) gives "a".
     */
    @JvmStatic
    fun concat(first: String?, second: String?): String = first.orEmpty() + second.orEmpty()
}

/** [PreferencesHelper.inflate] as an extension of the parent. */
fun ViewGroup.inflate(layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
    PreferencesHelper.inflate(this, layoutRes, root, attachToRoot)

/** [PreferencesHelper.setFormattedText] as an extension of the string manager. */
fun StringManager.setFormattedText(stringRes: Int, variables: StringManagerVariables, textView: TextView) =
    PreferencesHelper.setFormattedText(this, stringRes, variables, textView)
