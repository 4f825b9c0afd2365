/*
 * Binds the views of component_profile_details_horizontal, and of several other layouts, into one
 * object with named fields. inflate is the only method that finds views itself. It inflates the
 * layout, adds it to the given parent, looks up each required child by ID through ViewFinder, and
 * hands the results to the VeilLayout constructor; if an ID is not found, it throws with that ID's
 * resource name. The other public constructors store views that were already found, in parameter
 * order, so the runtime type of a field depends on which constructor built the instance. The
 * mainForm factory fills a separate group of non-final fields and sets the shared final ones to
 * null, apart from the root.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SixViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelRadioButton;
import es.zalvivo.webel.components.WebelSeparatorView;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.listingForm.tableForm.MainForm;
import views.ViewFinder;

// Holds the views of several layouts; each constructor fills the fields for one of them.
public final class ProfileDetailsHorizontalBinding {
    /**
     * Every constructor stores a ConstraintLayout here; for a mainForm binding it is the same
     * object as rootView.
     */
    public final ConstraintLayout clParent;

    /**
     * Declared as Object because one constructor stores a SixViewBinding here while the others store a
     * ConstraintLayout, and the two share no narrower type shown here.
     */
    public final Object clRatings;

    /**
     * A ConstraintLayout from the first public constructor and a Guideline from every other public
     * constructor; null for a mainForm binding.
     */
    public final View guideline179;

    public final View clWebelWarranty;

    /**
     * A ConstraintLayout in most constructors, but an ImageView in the SixViewBinding one and a
     * Guideline in the MainForm one.
     */
    public final View linearLayout13;

    /**
     * Its class depends on the constructor: a VeilLayout when built by inflate, a ConstraintLayout
     * from mainForm, and an ImageView, ConstraintLayout or Guideline from the positional
     * constructors. getRoot returns it as is.
     */
    public final View rootView;

    /**
     * An ImageView in four constructors, a ConstraintLayout in the second and a Guideline in the
     * last two.
     */
    public final View imageView4;

    public final View imageView79;

    /**
     * A TextView in the first three constructors, an ImageView in the one inflate uses, and a
     * NestedScrollView in the last three.
     */
    public final View ivVerified;

    /**
     * txtCategory, txtName and txtNumRating are typed TextView because every positional
     * constructor passes a TextView for all three; a mainForm binding leaves them null.
     */
    public final TextView txtCategory;

    public final TextView txtName;

    public final TextView txtNumRating;

    /**
     * Receives a LinearLayout, ImageView, TextView, Guideline or WebelRadioButton depending on the
     * constructor, so check the builder before casting.
     */
    public final View imageView96;

    /**
     * In the MainForm-shaped constructor this holds a MainForm and in the last one a
     * WebelRadioButton, not an ImageView.
     */
    public final View ivCategory;

    /**
     * Holds a RecyclerView in the third constructor and a RadioGroup in the last, besides
     * TextViews and ImageViews elsewhere.
     */
    public final View ivImage;

    /**
     * A TextInputEditText in the SixViewBinding constructor and a WebelLoadingRecyclerView in the
     * last one.
     */
    public final View ivShare;

    /**
     * A TextView in the first four constructors, a TextInputLayout in the SixViewBinding one, and
     * a WebelUpperBar in the last two.
     */
    public final View txtRating;

    /**
     * Declared View because some constructors pass a WebelSeparatorView and others a TextView.
     */
    public final View webelSeparatorView55;

    /**
     * When built by inflate this holds the inflated VeilLayout, the same object as rootView; other
     * constructors store a WebelMainButton, TextView or WebelLowerBar.
     */
    public final View veilLayout;

    /** The views of fragment_main_form; only its constructor fills them. */
    public ConstraintLayout clBook;

    public ConstraintLayout clServices;

    public Guideline guideline52;

    public Guideline guideline94;

    public MainForm mainForm;

    public NestedScrollView scrollView;

    public TextView txtBook;

    public TextView txtMinimumPriceCharge;

    public TextView txtService;

    public TextView txtSurcharge;

    public WebelUpperBar upperBar;

    public WebelMainButton wbtnBook;

    /**
     * Here rootView is an ImageView, and imageView96 and ivCategory are LinearLayouts, so getRoot
     * returns that ImageView.
     */
    public ProfileDetailsHorizontalBinding(ConstraintLayout clParent, ConstraintLayout clRatings,
            ConstraintLayout clWebelWarranty, ConstraintLayout linearLayout13, ConstraintLayout guideline179,
            ImageView rootView, ImageView imageView4, ImageView imageView79, LinearLayout imageView96,
            LinearLayout ivCategory, TextView txtCategory, TextView txtName, TextView txtNumRating,
            TextView ivImage, TextView ivShare, TextView ivVerified, TextView txtRating,
            WebelSeparatorView webelSeparatorView55, WebelMainButton veilLayout) {
        this.clParent = clParent;
        this.clRatings = clRatings;
        this.clWebelWarranty = clWebelWarranty;
        this.linearLayout13 = linearLayout13;
        this.guideline179 = guideline179;
        this.rootView = rootView;
        this.imageView4 = imageView4;
        this.imageView79 = imageView79;
        this.imageView96 = imageView96;
        this.ivCategory = ivCategory;
        this.txtCategory = txtCategory;
        this.txtName = txtName;
        this.txtNumRating = txtNumRating;
        this.ivImage = ivImage;
        this.ivShare = ivShare;
        this.ivVerified = ivVerified;
        this.txtRating = txtRating;
        this.webelSeparatorView55 = webelSeparatorView55;
        this.veilLayout = veilLayout;
    }

    /**
     * parent must not be null, because addView is called on it before any lookup.
     */
    public static ProfileDetailsHorizontalBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so that inflate returns the inflated view itself rather than
        // parent; later code searches that view and casts it to VeilLayout.
        View root = inflater.inflate(R.layout.component_profile_details_horizontal, parent, false);
        // The root is attached before the lookups, so it stays in parent even when a required view
        // is missing and the method throws.
        parent.addView(root);
        // Each step overwrites id before its lookup, so when a null check fails, control leaves
        // the nested ifs with id naming that view. For example, if ivShare is absent, id equals
        // R.id.ivShare and the message names it.
        int id;
        id = R.id.clParent;
        // A null result counts as missing; a view found with the ID but of another class fails the
        // cast with ClassCastException instead of the missing-view message.
        ConstraintLayout clParent = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
        if (clParent != null) {
            id = R.id.clRatings;
            ConstraintLayout clRatings = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
            if (clRatings != null) {
                id = R.id.clWebelWarranty;
                ConstraintLayout clWebelWarranty = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                if (clWebelWarranty != null) {
                    id = R.id.guideline179;
                    Guideline guideline179 = (Guideline) ViewFinder.findChildViewById(root, id);
                    if (guideline179 != null) {
                        // guideline180 is required to exist but is not stored in any field.
                        id = R.id.guideline180;
                        if (ViewFinder.findChildViewById(root, id) != null) {
                            id = R.id.imageView4;
                            ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(root, id);
                            if (imageView4 != null) {
                                id = R.id.imageView79;
                                ImageView imageView79 = (ImageView) ViewFinder.findChildViewById(root, id);
                                if (imageView79 != null) {
                                    id = R.id.imageView96;
                                    ImageView imageView96 = (ImageView) ViewFinder.findChildViewById(root, id);
                                    if (imageView96 != null) {
                                        id = R.id.ivCategory;
                                        ImageView ivCategory = (ImageView) ViewFinder.findChildViewById(root, id);
                                        if (ivCategory != null) {
                                            id = R.id.ivImage;
                                            ImageView ivImage = (ImageView) ViewFinder.findChildViewById(root, id);
                                            if (ivImage != null) {
                                                id = R.id.ivShare;
                                                ImageView ivShare = (ImageView) ViewFinder.findChildViewById(root, id);
                                                if (ivShare != null) {
                                                    id = R.id.ivVerified;
                                                    ImageView ivVerified = (ImageView) ViewFinder.findChildViewById(root, id);
                                                    if (ivVerified != null) {
                                                        id = R.id.linearLayout13;
                                                        ConstraintLayout linearLayout13 = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                                                        if (linearLayout13 != null) {
                                                            // Like guideline180, textView48 must be present but
                                                            // no field keeps it.
                                                            id = R.id.textView48;
                                                            if (ViewFinder.findChildViewById(root, id) != null) {
                                                                id = R.id.txtCategory;
                                                                TextView txtCategory = (TextView) ViewFinder.findChildViewById(root, id);
                                                                if (txtCategory != null) {
                                                                    id = R.id.txtName;
                                                                    TextView txtName = (TextView) ViewFinder.findChildViewById(root, id);
                                                                    if (txtName != null) {
                                                                        id = R.id.txtNumRating;
                                                                        TextView txtNumRating = (TextView) ViewFinder.findChildViewById(root, id);
                                                                        if (txtNumRating != null) {
                                                                            id = R.id.txtRating;
                                                                            TextView txtRating = (TextView) ViewFinder.findChildViewById(root, id);
                                                                            if (txtRating != null) {
                                                                                // The root itself is cast, with no lookup, so the
                                                                                // layout's top element must be a VeilLayout or this
                                                                                // line throws ClassCastException.
                                                                                VeilLayout veilLayout = (VeilLayout) root;
                                                                                id = R.id.webelSeparatorView55;
                                                                                WebelSeparatorView webelSeparatorView55 = (WebelSeparatorView) ViewFinder.findChildViewById(root, id);
                                                                                if (webelSeparatorView55 != null) {
                                                                                    // The VeilLayout first argument selects the
                                                                                    // constructor that takes the root as rootView; the
                                                                                    // same object is passed again as veilLayout.
                                                                                    return new ProfileDetailsHorizontalBinding(veilLayout, clParent, clRatings, clWebelWarranty, guideline179, imageView4, imageView79, imageView96, ivCategory, ivImage, ivShare, ivVerified, linearLayout13, txtCategory, txtName, txtNumRating, txtRating, veilLayout, webelSeparatorView55);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the ID into its
        // package:type/entry name for the message.
        String missingId = root.getResources().getResourceName(id);
        // An unchecked exception, so callers of inflate are not forced to declare or catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * In this layout rootView and imageView4 are ConstraintLayouts and webelSeparatorView55 is a
     * TextView.
     */
    public ProfileDetailsHorizontalBinding(ConstraintLayout clParent, ConstraintLayout clRatings,
            ConstraintLayout clWebelWarranty, ConstraintLayout linearLayout13, ConstraintLayout rootView,
            ConstraintLayout imageView4, Guideline guideline179, ImageView imageView79, ImageView imageView96,
            ImageView ivCategory, ImageView ivImage, TextView txtCategory, TextView txtName,
            TextView txtNumRating, TextView ivShare, TextView ivVerified, TextView txtRating,
            TextView webelSeparatorView55, WebelMainButton veilLayout) {
        this.clParent = clParent;
        this.clRatings = clRatings;
        this.clWebelWarranty = clWebelWarranty;
        this.linearLayout13 = linearLayout13;
        this.rootView = rootView;
        this.imageView4 = imageView4;
        this.guideline179 = guideline179;
        this.imageView79 = imageView79;
        this.imageView96 = imageView96;
        this.ivCategory = ivCategory;
        this.ivImage = ivImage;
        this.txtCategory = txtCategory;
        this.txtName = txtName;
        this.txtNumRating = txtNumRating;
        this.ivShare = ivShare;
        this.ivVerified = ivVerified;
        this.txtRating = txtRating;
        this.webelSeparatorView55 = webelSeparatorView55;
        this.veilLayout = veilLayout;
    }

    /**
     * ivImage is a RecyclerView and veilLayout a TextView; rootView is an ImageView, which getRoot
     * then returns.
     */
    public ProfileDetailsHorizontalBinding(ConstraintLayout clParent, ConstraintLayout clRatings,
            ConstraintLayout clWebelWarranty, ConstraintLayout linearLayout13, Guideline guideline179,
            ImageView rootView, ImageView imageView4, ImageView imageView79, ImageView imageView96,
            ImageView ivCategory, RecyclerView ivImage, TextView txtCategory, TextView txtName,
            TextView txtNumRating, TextView ivShare, TextView ivVerified, TextView txtRating,
            TextView webelSeparatorView55, TextView veilLayout) {
        this.clParent = clParent;
        this.clRatings = clRatings;
        this.clWebelWarranty = clWebelWarranty;
        this.linearLayout13 = linearLayout13;
        this.guideline179 = guideline179;
        this.rootView = rootView;
        this.imageView4 = imageView4;
        this.imageView79 = imageView79;
        this.imageView96 = imageView96;
        this.ivCategory = ivCategory;
        this.ivImage = ivImage;
        this.txtCategory = txtCategory;
        this.txtName = txtName;
        this.txtNumRating = txtNumRating;
        this.ivShare = ivShare;
        this.ivVerified = ivVerified;
        this.txtRating = txtRating;
        this.webelSeparatorView55 = webelSeparatorView55;
        this.veilLayout = veilLayout;
    }

    /**
     * The constructor inflate calls; rootView and veilLayout receive the same VeilLayout there, so
     * getRoot and veilLayout give one object.
     */
    public ProfileDetailsHorizontalBinding(VeilLayout rootView, ConstraintLayout clParent,
            ConstraintLayout clRatings, ConstraintLayout clWebelWarranty, Guideline guideline179,
            ImageView imageView4, ImageView imageView79, ImageView imageView96, ImageView ivCategory,
            ImageView ivImage, ImageView ivShare, ImageView ivVerified, ConstraintLayout linearLayout13,
            TextView txtCategory, TextView txtName, TextView txtNumRating, TextView txtRating,
            VeilLayout veilLayout, WebelSeparatorView webelSeparatorView55) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.clRatings = clRatings;
        this.clWebelWarranty = clWebelWarranty;
        this.guideline179 = guideline179;
        this.imageView4 = imageView4;
        this.imageView79 = imageView79;
        this.imageView96 = imageView96;
        this.ivCategory = ivCategory;
        this.ivImage = ivImage;
        this.ivShare = ivShare;
        this.ivVerified = ivVerified;
        this.linearLayout13 = linearLayout13;
        this.txtCategory = txtCategory;
        this.txtName = txtName;
        this.txtNumRating = txtNumRating;
        this.txtRating = txtRating;
        this.veilLayout = veilLayout;
        this.webelSeparatorView55 = webelSeparatorView55;
    }

    /**
     * In this layout clRatings holds a SixViewBinding, ivVerified a NestedScrollView, ivShare a
     * TextInputEditText and txtRating a TextInputLayout. ivVerified is filled before the text
     * fields, unlike in the other constructors.
     */
    public ProfileDetailsHorizontalBinding(ConstraintLayout clParent, SixViewBinding clRatings, Guideline guideline179,
            ImageView clWebelWarranty, ImageView linearLayout13, ImageView rootView, ImageView imageView4,
            ImageView imageView79, NestedScrollView ivVerified, TextView txtCategory, TextView txtName,
            TextView txtNumRating, TextView imageView96, TextView ivCategory, TextView ivImage,
            TextInputEditText ivShare, TextInputLayout txtRating, TextView webelSeparatorView55,
            WebelLowerBar veilLayout) {
        this.clParent = clParent;
        this.clRatings = clRatings;
        this.guideline179 = guideline179;
        this.clWebelWarranty = clWebelWarranty;
        this.linearLayout13 = linearLayout13;
        this.rootView = rootView;
        this.imageView4 = imageView4;
        this.imageView79 = imageView79;
        this.ivVerified = ivVerified;
        this.txtCategory = txtCategory;
        this.txtName = txtName;
        this.txtNumRating = txtNumRating;
        this.imageView96 = imageView96;
        this.ivCategory = ivCategory;
        this.ivImage = ivImage;
        this.ivShare = ivShare;
        this.txtRating = txtRating;
        this.webelSeparatorView55 = webelSeparatorView55;
        this.veilLayout = veilLayout;
    }

    /**
     * rootView and four other fields receive Guidelines and ivCategory a MainForm, so getRoot
     * returns a Guideline for this layout.
     */
    public ProfileDetailsHorizontalBinding(ConstraintLayout clParent, ConstraintLayout clRatings,
            ConstraintLayout clWebelWarranty, Guideline guideline179, Guideline rootView, Guideline imageView4,
            Guideline linearLayout13, Guideline imageView79, Guideline imageView96, MainForm ivCategory,
            NestedScrollView ivVerified, TextView txtCategory, TextView txtName, TextView txtNumRating,
            TextView ivImage, TextView ivShare, WebelUpperBar txtRating, WebelMainButton veilLayout,
            WebelSeparatorView webelSeparatorView55) {
        this.clParent = clParent;
        this.clRatings = clRatings;
        this.clWebelWarranty = clWebelWarranty;
        this.guideline179 = guideline179;
        this.rootView = rootView;
        this.imageView4 = imageView4;
        this.linearLayout13 = linearLayout13;
        this.imageView79 = imageView79;
        this.imageView96 = imageView96;
        this.ivCategory = ivCategory;
        this.ivVerified = ivVerified;
        this.txtCategory = txtCategory;
        this.txtName = txtName;
        this.txtNumRating = txtNumRating;
        this.ivImage = ivImage;
        this.ivShare = ivShare;
        this.txtRating = txtRating;
        this.veilLayout = veilLayout;
        this.webelSeparatorView55 = webelSeparatorView55;
    }

    /**
     * WebelRadioButtons fill imageView79, imageView96 and ivCategory, a RadioGroup fills ivImage,
     * and rootView is a Guideline.
     */
    public ProfileDetailsHorizontalBinding(ConstraintLayout clParent, ConstraintLayout clRatings,
            ConstraintLayout clWebelWarranty, ConstraintLayout linearLayout13, Guideline guideline179,
            Guideline rootView, Guideline imageView4, WebelRadioButton imageView79, WebelRadioButton imageView96,
            WebelRadioButton ivCategory, RadioGroup ivImage, WebelLoadingRecyclerView ivShare,
            NestedScrollView ivVerified, TextView txtCategory, TextView txtName, TextView txtNumRating,
            WebelUpperBar txtRating, WebelSeparatorView webelSeparatorView55, WebelLowerBar veilLayout) {
        this.clParent = clParent;
        this.clRatings = clRatings;
        this.clWebelWarranty = clWebelWarranty;
        this.linearLayout13 = linearLayout13;
        this.guideline179 = guideline179;
        this.rootView = rootView;
        this.imageView4 = imageView4;
        this.imageView79 = imageView79;
        this.imageView96 = imageView96;
        this.ivCategory = ivCategory;
        this.ivImage = ivImage;
        this.ivShare = ivShare;
        this.ivVerified = ivVerified;
        this.txtCategory = txtCategory;
        this.txtName = txtName;
        this.txtNumRating = txtNumRating;
        this.txtRating = txtRating;
        this.webelSeparatorView55 = webelSeparatorView55;
        this.veilLayout = veilLayout;
    }

    /**
     * fragment_main_form: rootView and clParent hold its root; the fields of the other layouts stay
     * null. A factory, as the positional constructor above takes the same view types.
     */
    public static ProfileDetailsHorizontalBinding mainForm(ConstraintLayout rootView, ConstraintLayout clBook,
            ConstraintLayout clServices, Guideline guideline138, Guideline guideline394,
            Guideline guideline52, Guideline guideline75, Guideline guideline93, Guideline guideline94,
            MainForm mainForm, NestedScrollView scrollView, TextView textView97, TextView txtBook,
            TextView txtMinimumPriceCharge, TextView txtService, TextView txtSurcharge,
            WebelUpperBar upperBar, WebelMainButton wbtnBook, WebelSeparatorView webelSeparatorView31) {
        // Arguments follow the private constructor's order; its first parameter is stored in both
        // clParent and rootView.
        return new ProfileDetailsHorizontalBinding(rootView, clBook, clServices, guideline52, guideline94,
                mainForm, scrollView, txtBook, txtMinimumPriceCharge, txtService, txtSurcharge, upperBar,
                wbtnBook);
    }

    /**
     * Java requires every final field to be assigned exactly once, so the fields of the other
     * layouts are set to null explicitly here.
     */
    private ProfileDetailsHorizontalBinding(ConstraintLayout rootView, ConstraintLayout clBook,
            ConstraintLayout clServices, Guideline guideline52, Guideline guideline94,
            MainForm mainForm, NestedScrollView scrollView, TextView txtBook,
            TextView txtMinimumPriceCharge, TextView txtService, TextView txtSurcharge,
            WebelUpperBar upperBar, WebelMainButton wbtnBook) {
        // clParent and rootView both hold the form's root, so code reading either field finds the
        // same ConstraintLayout.
        this.clParent = rootView;
        this.clRatings = null;
        this.guideline179 = null;
        this.clWebelWarranty = null;
        this.linearLayout13 = null;
        this.rootView = rootView;
        this.imageView4 = null;
        this.imageView79 = null;
        this.ivVerified = null;
        this.txtCategory = null;
        this.txtName = null;
        this.txtNumRating = null;
        this.imageView96 = null;
        this.ivCategory = null;
        this.ivImage = null;
        this.ivShare = null;
        this.txtRating = null;
        this.webelSeparatorView55 = null;
        this.veilLayout = null;
        // Only this constructor assigns the non-final form fields; bindings built any other way
        // leave them at their default of null.
        this.clBook = clBook;
        this.clServices = clServices;
        this.guideline52 = guideline52;
        this.guideline94 = guideline94;
        this.mainForm = mainForm;
        this.scrollView = scrollView;
        this.txtBook = txtBook;
        this.txtMinimumPriceCharge = txtMinimumPriceCharge;
        this.txtService = txtService;
        this.txtSurcharge = txtSurcharge;
        this.upperBar = upperBar;
        this.wbtnBook = wbtnBook;
    }

    /**
     * For inflate's result this is the VeilLayout already attached to parent; for other builders
     * it is whatever was passed as rootView.
     */
    public View getRoot() {
        return rootView;
    }
}
