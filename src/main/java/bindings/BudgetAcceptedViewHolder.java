/*
 * Holds the views of the verify screen as public final fields for the activity that found them,
 * and exposes the root only through getRoot. It performs no lookup and no null check: every field
 * is exactly the argument in the same constructor position, so nothing here proves that a view
 * exists or matches its name.
 */
package bindings;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.components.WebelCallOut;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelRadioButton;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;

/**
 * Views of R.layout.activity_verify, looked up by VerifyActivity, which passes them in layout-id
 * order. radioOne, radioTwo and radioGroupReverse are the DNI, NIE and passport options of
 * radioGroupObverse; a passport needs no reverse side.
 */
public final class BudgetAcceptedViewHolder {
    /**
     * Private, and reachable only through getRoot, which returns this same object unchanged.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout clReject;
    public final ConstraintLayout clReverse;
    public final MaterialCardView obverseCard;
    public final MaterialCardView reverseCard;
    public final ImageView ivAddObverse;
    public final ImageView ivAddReverse;
    public final ImageView obverseImage;
    public final ImageView reverseImage;
    public final RadioGroup radioGroupObverse;
    public final NestedScrollView scrollView;
    public final TextView txtContactUs;
    public final TextView txtObverseExample;
    public final TextView txtReason;
    public final TextView txtReverseExample;
    public final TextView txtStatus;
    public final WebelUpperBar backButton;
    public final VeilLayout veilLayout;
    public final WebelCallOut txtPhotosOfDocument;
    public final WebelLowerBar submitBar;
    public final WebelRadioButton radioOne;
    public final WebelRadioButton radioTwo;
    public final WebelRadioButton radioGroupReverse;
    public final WebelTextInputLayout nameInput;
    public final WebelTextInputLayout surnameInput;

    /**
     * Arguments are assigned by position only, and many neighbours share a type: clReject and
     * clReverse, the two cards, the four ImageViews, the five TextViews, the three radio buttons
     * and the two text input layouts. Passing two of these in swapped order still compiles but
     * puts each view under the other's name, so the call site must follow this parameter order
     * exactly.
     */
    public BudgetAcceptedViewHolder(ConstraintLayout rootView, ConstraintLayout clReject,
            ConstraintLayout clReverse, MaterialCardView obverseCard, MaterialCardView reverseCard,
            ImageView ivAddObverse, ImageView ivAddReverse, ImageView obverseImage,
            ImageView reverseImage, RadioGroup radioGroupObverse, NestedScrollView scrollView,
            TextView txtContactUs, TextView txtObverseExample, TextView txtReason,
            TextView txtReverseExample, TextView txtStatus, WebelUpperBar backButton,
            VeilLayout veilLayout, WebelCallOut txtPhotosOfDocument, WebelLowerBar submitBar,
            WebelRadioButton radioOne, WebelRadioButton radioTwo, WebelRadioButton radioGroupReverse,
            WebelTextInputLayout nameInput, WebelTextInputLayout surnameInput) {
        // Each assignment stores the reference as given, so a null argument leaves that field
        // null, and the failure shows up only when the field is first dereferenced.
        this.rootView = rootView;
        this.clReject = clReject;
        this.clReverse = clReverse;
        this.obverseCard = obverseCard;
        this.reverseCard = reverseCard;
        this.ivAddObverse = ivAddObverse;
        this.ivAddReverse = ivAddReverse;
        this.obverseImage = obverseImage;
        this.reverseImage = reverseImage;
        this.radioGroupObverse = radioGroupObverse;
        this.scrollView = scrollView;
        this.txtContactUs = txtContactUs;
        this.txtObverseExample = txtObverseExample;
        this.txtReason = txtReason;
        this.txtReverseExample = txtReverseExample;
        this.txtStatus = txtStatus;
        this.backButton = backButton;
        this.veilLayout = veilLayout;
        this.txtPhotosOfDocument = txtPhotosOfDocument;
        this.submitBar = submitBar;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioGroupReverse = radioGroupReverse;
        // nameInput and surnameInput are adjacent and of one type, so swapping them at the call
        // site would silently exchange the name and surname fields.
        this.nameInput = nameInput;
        this.surnameInput = surnameInput;
    }

    /**
     * Returns the same root object the constructor received; no other member exposes it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
