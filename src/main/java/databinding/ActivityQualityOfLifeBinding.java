/*
 * Maps activity_quality_of_life, a layout of edit fields, check boxes, radio buttons, a spinner, a
 * text view and buttons, onto twenty-one typed fields plus its root. Screen code can then read
 * inputs and wire buttons without its own id lookups. Both inflate overloads build the tree and go
 * through bind, which walks the ids in the order the fields are declared and constructs the object
 * only when each one is found. When a lookup fails, bind turns the last id it tried into its
 * resource name and throws, so the layout and this class must stay in step. The references are
 * final and the class keeps no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCheckBox;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelRadioButton;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_quality_of_life.
 */
public final class ActivityQualityOfLifeBinding {

    /**
     * Top view, the object handed to bind; returned by getRoot.
     */
    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final NestedScrollView scrollView;
    public final WebelEditText wetUrl;
    /**
     * The only field typed as the platform CheckBox; the other check boxes are WebelCheckBox. The
     * declared type here must match the view class used for this id in the XML.
     */
    public final CheckBox checkBox;
    public final WebelCheckBox cbObjectBox;
    public final WebelCheckBox cbInitializeObjectBox;
    public final WebelCheckBox cbLeads;
    public final WebelCheckBox cbAdjust;
    public final WebelCheckBox cbShowToastRateApp;
    public final WebelCheckBox cbBookingAutoSelection;
    /**
     * wrbFrictionlessCard and wrbChallengeCard are bound as separate fields, and nothing in this
     * class links them. Any mutual exclusion between them comes from the layout or the screen
     * code.
     */
    public final WebelRadioButton wrbFrictionlessCard;
    public final WebelRadioButton wrbChallengeCard;
    public final WebelEditText wetMaxCompressedImage;
    public final WebelEditText wetRefreshAppMinutes;
    public final Spinner spinner;
    /**
     * The binding sets no listeners on any of its buttons, so the code using it must attach all
     * click handling.
     */
    public final WebelMainButton wbtnShowErrorDialog;
    public final WebelMainButton wbtnShowWebSocketMessage;
    public final TextView txtWebSocketMessages;
    public final WebelMainButton wbtnReset;
    public final WebelMainButton wbtnSave;
    public final WebelMainButton wbtnCrashApp;

    /**
     * Private: the only way to get an instance is bind, which makes sure each argument was found
     * non-null.
     */
    private ActivityQualityOfLifeBinding(ConstraintLayout rootView, WebelUpperBar upperBar, NestedScrollView scrollView, WebelEditText wetUrl, CheckBox checkBox, WebelCheckBox cbObjectBox, WebelCheckBox cbInitializeObjectBox, WebelCheckBox cbLeads, WebelCheckBox cbAdjust, WebelCheckBox cbShowToastRateApp, WebelCheckBox cbBookingAutoSelection, WebelRadioButton wrbFrictionlessCard, WebelRadioButton wrbChallengeCard, WebelEditText wetMaxCompressedImage, WebelEditText wetRefreshAppMinutes, Spinner spinner, WebelMainButton wbtnShowErrorDialog, WebelMainButton wbtnShowWebSocketMessage, TextView txtWebSocketMessages, WebelMainButton wbtnReset, WebelMainButton wbtnSave, WebelMainButton wbtnCrashApp) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.scrollView = scrollView;
        this.wetUrl = wetUrl;
        this.checkBox = checkBox;
        this.cbObjectBox = cbObjectBox;
        this.cbInitializeObjectBox = cbInitializeObjectBox;
        this.cbLeads = cbLeads;
        this.cbAdjust = cbAdjust;
        this.cbShowToastRateApp = cbShowToastRateApp;
        this.cbBookingAutoSelection = cbBookingAutoSelection;
        this.wrbFrictionlessCard = wrbFrictionlessCard;
        this.wrbChallengeCard = wrbChallengeCard;
        this.wetMaxCompressedImage = wetMaxCompressedImage;
        this.wetRefreshAppMinutes = wetRefreshAppMinutes;
        this.spinner = spinner;
        this.wbtnShowErrorDialog = wbtnShowErrorDialog;
        this.wbtnShowWebSocketMessage = wbtnShowWebSocketMessage;
        this.txtWebSocketMessages = txtWebSocketMessages;
        this.wbtnReset = wbtnReset;
        this.wbtnSave = wbtnSave;
        this.wbtnCrashApp = wbtnCrashApp;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attach. The returned root has no container
     * layout params until the caller adds it.
     */
    public static ActivityQualityOfLifeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityQualityOfLifeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the new root itself. With true
        // it would return parent, and bind would run on the wrong view.
        View root = inflater.inflate(R.layout.activity_quality_of_life, parent, false);
        // Attaching is done by hand after inflating. parent must be non-null whenever
        // attachToParent is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityQualityOfLifeBinding bind(View rootView) {
        // The chain sets id before each lookup and stops at the first null. A layout missing
        // several views therefore reports only the earliest one in this order.
        int id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
        if (upperBar != null) {
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewFinder.findChildViewById(rootView, id);
            if (scrollView != null) {
                id = R.id.wetUrl;
                WebelEditText wetUrl = ViewFinder.findChildViewById(rootView, id);
                if (wetUrl != null) {
                    id = R.id.checkBox;
                    CheckBox checkBox = ViewFinder.findChildViewById(rootView, id);
                    if (checkBox != null) {
                        id = R.id.cbObjectBox;
                        WebelCheckBox cbObjectBox = ViewFinder.findChildViewById(rootView, id);
                        if (cbObjectBox != null) {
                            id = R.id.cbInitializeObjectBox;
                            WebelCheckBox cbInitializeObjectBox = ViewFinder.findChildViewById(rootView, id);
                            if (cbInitializeObjectBox != null) {
                                id = R.id.cbLeads;
                                WebelCheckBox cbLeads = ViewFinder.findChildViewById(rootView, id);
                                if (cbLeads != null) {
                                    id = R.id.cbAdjust;
                                    WebelCheckBox cbAdjust = ViewFinder.findChildViewById(rootView, id);
                                    if (cbAdjust != null) {
                                        id = R.id.cbShowToastRateApp;
                                        WebelCheckBox cbShowToastRateApp = ViewFinder.findChildViewById(rootView, id);
                                        if (cbShowToastRateApp != null) {
                                            id = R.id.cbBookingAutoSelection;
                                            WebelCheckBox cbBookingAutoSelection = ViewFinder.findChildViewById(rootView, id);
                                            if (cbBookingAutoSelection != null) {
                                                id = R.id.wrbFrictionlessCard;
                                                WebelRadioButton wrbFrictionlessCard = ViewFinder.findChildViewById(rootView, id);
                                                if (wrbFrictionlessCard != null) {
                                                    id = R.id.wrbChallengeCard;
                                                    WebelRadioButton wrbChallengeCard = ViewFinder.findChildViewById(rootView, id);
                                                    if (wrbChallengeCard != null) {
                                                        id = R.id.wetMaxCompressedImage;
                                                        WebelEditText wetMaxCompressedImage = ViewFinder.findChildViewById(rootView, id);
                                                        if (wetMaxCompressedImage != null) {
                                                            id = R.id.wetRefreshAppMinutes;
                                                            WebelEditText wetRefreshAppMinutes = ViewFinder.findChildViewById(rootView, id);
                                                            if (wetRefreshAppMinutes != null) {
                                                                id = R.id.spinner;
                                                                Spinner spinner = ViewFinder.findChildViewById(rootView, id);
                                                                if (spinner != null) {
                                                                    id = R.id.wbtnShowErrorDialog;
                                                                    WebelMainButton wbtnShowErrorDialog = ViewFinder.findChildViewById(rootView, id);
                                                                    if (wbtnShowErrorDialog != null) {
                                                                        id = R.id.wbtnShowWebSocketMessage;
                                                                        WebelMainButton wbtnShowWebSocketMessage = ViewFinder.findChildViewById(rootView, id);
                                                                        if (wbtnShowWebSocketMessage != null) {
                                                                            id = R.id.txtWebSocketMessages;
                                                                            TextView txtWebSocketMessages = ViewFinder.findChildViewById(rootView, id);
                                                                            if (txtWebSocketMessages != null) {
                                                                                id = R.id.wbtnReset;
                                                                                WebelMainButton wbtnReset = ViewFinder.findChildViewById(rootView, id);
                                                                                if (wbtnReset != null) {
                                                                                    id = R.id.wbtnSave;
                                                                                    WebelMainButton wbtnSave = ViewFinder.findChildViewById(rootView, id);
                                                                                    if (wbtnSave != null) {
                                                                                        id = R.id.wbtnCrashApp;
                                                                                        WebelMainButton wbtnCrashApp = ViewFinder.findChildViewById(rootView, id);
                                                                                        if (wbtnCrashApp != null) {
                                                                                            // Built only after all twenty-one lookups pass. The
                                                                                            // cast assumes the root is a ConstraintLayout;
                                                                                            // another root type throws ClassCastException here,
                                                                                            // not the missing-view message.
                                                                                            return new ActivityQualityOfLifeBinding((ConstraintLayout) rootView, upperBar, scrollView, wetUrl, checkBox, cbObjectBox, cbInitializeObjectBox, cbLeads, cbAdjust, cbShowToastRateApp, cbBookingAutoSelection, wrbFrictionlessCard, wrbChallengeCard, wetMaxCompressedImage, wetRefreshAppMinutes, spinner, wbtnShowErrorDialog, wbtnShowWebSocketMessage, txtWebSocketMessages, wbtnReset, wbtnSave, wbtnCrashApp);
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
            }
        }
        // Example: if wbtnSave is missing but the nineteen views before it exist, the chain exits
        // with id equal to R.id.wbtnSave. The message then ends with the name in
        // package:id/wbtnSave form, and wbtnCrashApp is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so a caller catching it must read
        // the message to learn which view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
