/*
 * Gathers the views of four different layouts into one class with shared field names, so a single
 * reference type can carry whichever layout a caller built. Nothing here looks up or inflates
 * views: callers find them and pass them by position to the constructor whose parameter types fit
 * that layout, and each constructor assigns every final field exactly once. Most fields are
 * declared View, so the class a field actually holds depends on which constructor built the
 * instance. Field names do not track content: textView33, for example, holds a TextView only when
 * the first constructor is used.
 */
package app.bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SixViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelChatHeader;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelSeparatorView;

// Holds the views of several layouts; each constructor fills the fields for one of them.
public final class ChatScreenBinding {
    /**
     * Every constructor takes a ConstraintLayout as its first argument and stores it here
     * unchanged.
     */
    public final ConstraintLayout rootView;

    /**
     * Declared as Object because constructors pass a ConstraintLayout, a SixViewBinding or a ScrollView
     * here.
     */
    public final Object clParent;

    /**
     * All four constructors store a ConstraintLayout here even though the field is declared View,
     * so a caller that needs layout methods must cast it.
     */
    public final View clBack;

    /**
     * Holds a TextView from the first constructor and an ImageView from the other three, so a cast
     * to TextView is valid only for the first.
     */
    public final View textView33;

    public final View textView36;

    /**
     * Holds a TextView, ImageView, WebelCloseButton or ImageView, in constructor order; cast only
     * to the type that the building constructor passed.
     */
    public final View detailText;

    public final View clQuickAccessOptions;

    /**
     * Filled with a ConstraintLayout, an ImageView, a TextView or a WebelChatHeader, one per
     * constructor in declaration order.
     */
    public final View constraintLayout25;

    public final View summaryText;

    public final View frameLayout21;

    /**
     * A LinearLayout from the first constructor, a RecyclerView from the second, and a Guideline
     * from the third and fourth.
     */
    public final View linearLayout11;

    /**
     * textView26 and textView27 are declared TextView because every constructor passes a TextView
     * for both, so callers can set their text without a cast.
     */
    public final TextView textView26;

    public final TextView textView27;

    /**
     * textView28 through textView30 receive TextViews from the first two constructors and
     * Guidelines from the last two.
     */
    public final View textView28;

    public final View textView29;

    public final View textView30;

    /**
     * TextView from the first two constructors, WebelBackButton from the last two.
     */
    public final View textView31;

    /**
     * TextView from the first two constructors, WebelEditText from the third and
     * WebelLoadingRecyclerView from the fourth.
     */
    public final View footerText;

    /**
     * WebelMainButton, except in the second constructor, which passes a TextView.
     */
    public final View webelMainButton50;

    /**
     * WebelSeparatorView, except in the second constructor, which passes a WebelLowerBar.
     */
    public final View webelSeparatorView53;

    /**
     * Arguments are matched by position and many share a type, so swapping two TextView arguments
     * still compiles and silently puts views in the wrong fields.
     */
    public ChatScreenBinding(ConstraintLayout rootView, ConstraintLayout clBack, ConstraintLayout clParent,
            ConstraintLayout clQuickAccessOptions, ConstraintLayout constraintLayout25,
            ConstraintLayout frameLayout21, LinearLayout linearLayout11, TextView textView26,
            TextView textView27, TextView textView28, TextView textView29, TextView textView30,
            TextView textView31, TextView textView33, TextView textView36, TextView detailText,
            TextView summaryText, TextView footerText, WebelMainButton webelMainButton50,
            WebelSeparatorView webelSeparatorView53) {
        this.rootView = rootView;
        this.clBack = clBack;
        this.clParent = clParent;
        this.clQuickAccessOptions = clQuickAccessOptions;
        this.constraintLayout25 = constraintLayout25;
        this.frameLayout21 = frameLayout21;
        this.linearLayout11 = linearLayout11;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView33 = textView33;
        this.textView36 = textView36;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.footerText = footerText;
        this.webelMainButton50 = webelMainButton50;
        this.webelSeparatorView53 = webelSeparatorView53;
    }

    /**
     * Picked by its SixViewBinding second parameter, which goes to clParent; the other
     * constructors take a ConstraintLayout or WebelChatHeader in that position.
     */
    public ChatScreenBinding(ConstraintLayout rootView, SixViewBinding clParent, ConstraintLayout clBack,
            ImageView textView33, ImageView textView36, ImageView detailText, ImageView clQuickAccessOptions,
            ImageView constraintLayout25, MaterialCardView summaryText, MaterialCardView frameLayout21,
            RecyclerView linearLayout11, TextView textView26, TextView textView27, TextView textView28,
            TextView textView29, TextView textView30, TextView textView31, TextView footerText,
            TextView webelMainButton50, WebelLowerBar webelSeparatorView53) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.clBack = clBack;
        this.textView33 = textView33;
        this.textView36 = textView36;
        this.detailText = detailText;
        this.clQuickAccessOptions = clQuickAccessOptions;
        this.constraintLayout25 = constraintLayout25;
        this.summaryText = summaryText;
        this.frameLayout21 = frameLayout21;
        this.linearLayout11 = linearLayout11;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.footerText = footerText;
        this.webelMainButton50 = webelMainButton50;
        this.webelSeparatorView53 = webelSeparatorView53;
    }

    /**
     * Here clParent is a ScrollView passed ninth, and four Guidelines fill linearLayout11 and
     * textView28 through textView30.
     */
    public ChatScreenBinding(ConstraintLayout rootView, ConstraintLayout clBack, Guideline linearLayout11,
            Guideline textView28, Guideline textView29, Guideline textView30, ImageView textView33,
            WebelBackButton textView31, ScrollView clParent, TextView textView26, TextView textView27,
            TextView clQuickAccessOptions, TextView constraintLayout25, WebelMainButton webelMainButton50,
            TextView frameLayout21, TextView textView36, WebelCloseButton detailText,
            WebelMainButton summaryText, WebelSeparatorView webelSeparatorView53, WebelEditText footerText) {
        this.rootView = rootView;
        this.clBack = clBack;
        this.linearLayout11 = linearLayout11;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView33 = textView33;
        this.textView31 = textView31;
        this.clParent = clParent;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.clQuickAccessOptions = clQuickAccessOptions;
        this.constraintLayout25 = constraintLayout25;
        this.webelMainButton50 = webelMainButton50;
        this.frameLayout21 = frameLayout21;
        this.textView36 = textView36;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.webelSeparatorView53 = webelSeparatorView53;
        this.footerText = footerText;
    }

    /**
     * The WebelChatHeader in second position tells it apart from the first constructor, since both
     * continue with three ConstraintLayouts.
     */
    public ChatScreenBinding(ConstraintLayout rootView, WebelChatHeader constraintLayout25,
            ConstraintLayout clBack, ConstraintLayout clParent, ConstraintLayout clQuickAccessOptions,
            EditText frameLayout21, Guideline linearLayout11, Guideline textView28, Guideline textView29,
            Guideline textView30, WebelBackButton textView31, ImageView textView33, ImageView textView36,
            ImageView detailText, MaterialCardView summaryText, WebelLoadingRecyclerView footerText,
            TextView textView26, TextView textView27, WebelMainButton webelMainButton50,
            WebelSeparatorView webelSeparatorView53) {
        this.rootView = rootView;
        this.constraintLayout25 = constraintLayout25;
        this.clBack = clBack;
        this.clParent = clParent;
        this.clQuickAccessOptions = clQuickAccessOptions;
        this.frameLayout21 = frameLayout21;
        this.linearLayout11 = linearLayout11;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView33 = textView33;
        this.textView36 = textView36;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.footerText = footerText;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.webelMainButton50 = webelMainButton50;
        this.webelSeparatorView53 = webelSeparatorView53;
    }
}
