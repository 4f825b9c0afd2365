/*
 * Builds a typed holder for the views of the component_ticket layout, whose root is a VeilLayout.
 * inflate creates the layout, attaches it to the given parent, then looks up each required child
 * id in a fixed order through ViewFinder, treating a null result as a missing view. On the first
 * miss it stops and throws a NullPointerException naming that id. When every lookup succeeds it
 * passes the kept views to the constructor. Only the views exposed as fields are kept; the rest
 * are looked up purely to confirm that the layout contains them.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelSeparatorView;
import views.ViewFinder;

/**
 * Holds references to the views of one inflated ticket layout. inflate calls the constructor only
 * after every lookup has succeeded, so each field of a binding built that way is non-null. The
 * class is final and its fields are final, so the references stay fixed for the object's life.
 */
public final class ComponentTicketBinding {
    /**
     * Container views for the ticket rows; each is the ConstraintLayout found in inflate under the
     * id with the same name as the field.
     */
    public final ConstraintLayout clAddVoucher;
    public final ConstraintLayout clClientProtection;
    public final ConstraintLayout clDuration;
    public final ConstraintLayout clManagementCosts;
    public final ConstraintLayout clMinimumOrder;
    public final ConstraintLayout clNewClientFee;
    public final ConstraintLayout clPunctualBalance;
    public final ConstraintLayout clPunctualVoucherDiscount;
    public final ConstraintLayout clRecurrentBalance;
    public final ConstraintLayout clRecurrentVoucherDiscount;
    public final ConstraintLayout clSubtotal;
    public final ConstraintLayout clTotal;
    public final ConstraintLayout clTotalPayNow;
    public final ConstraintLayout clVoucher;
    public final ConstraintLayout clVoucherApplied;
    /**
     * List view found under rvItemPrice. Nothing in this binding configures it, so any adapter has
     * to be set by the code that uses the binding.
     */
    public final RecyclerView rvItemPrice;
    /**
     * Text views for the ticket labels and values, each taken from the id that matches its field
     * name.
     */
    public final TextView txtClientProtectionPrice;
    public final TextView txtDurationText;
    public final TextView txtDurationTitle;
    public final TextView txtLevel;
    public final TextView txtManagementPrice;
    public final TextView txtMinimumPrice;
    public final TextView txtNewClientFeePrice;
    public final TextView txtPayNowPrice;
    public final TextView txtPayNowText;
    public final TextView txtPunctualBalance;
    public final TextView txtPunctualVoucher;
    public final TextView txtRecurrentBalance;
    public final TextView txtRecurrentVoucher;
    public final TextView txtSubtotal;
    public final TextView txtTitle;
    public final TextView txtTotalText;
    public final TextView txtTotalTitle;
    public final TextView txtVoucherApplied;
    public final TextView txtVoucherType;
    /**
     * The inflated root itself, cast to VeilLayout in inflate; getVlVeil returns this same object.
     */
    public final VeilLayout rootView;

    /**
     * Stores the given views without checking them. inflate passes only non-null lookups, but a
     * direct caller that passes null gets a binding with a null field. Parameters run containers
     * first, then the list, then the text views, with the root last. Many of them share a type, so
     * a swapped argument would still compile; inflate must therefore pass them in exactly this
     * order.
     */
    public ComponentTicketBinding(ConstraintLayout clAddVoucher,
            ConstraintLayout clClientProtection, ConstraintLayout clDuration,
            ConstraintLayout clManagementCosts, ConstraintLayout clMinimumOrder,
            ConstraintLayout clNewClientFee, ConstraintLayout clPunctualBalance,
            ConstraintLayout clPunctualVoucherDiscount,
            ConstraintLayout clRecurrentBalance,
            ConstraintLayout clRecurrentVoucherDiscount, ConstraintLayout clSubtotal,
            ConstraintLayout clTotal, ConstraintLayout clTotalPayNow,
            ConstraintLayout clVoucher, ConstraintLayout clVoucherApplied,
            RecyclerView rvItemPrice, TextView txtClientProtectionPrice,
            TextView txtDurationText, TextView txtDurationTitle,
            TextView txtLevel, TextView txtManagementPrice,
            TextView txtMinimumPrice, TextView txtNewClientFeePrice,
            TextView txtPayNowPrice, TextView txtPayNowText,
            TextView txtPunctualBalance, TextView txtPunctualVoucher,
            TextView txtRecurrentBalance, TextView txtRecurrentVoucher,
            TextView txtSubtotal, TextView txtTitle, TextView txtTotalText,
            TextView txtTotalTitle, TextView txtVoucherApplied,
            TextView txtVoucherType, VeilLayout rootView) {
        // The root is assigned first although it is the last parameter. The order of these
        // assignments has no effect, because nothing reads the fields during construction.
        this.rootView = rootView;
        this.clAddVoucher = clAddVoucher;
        this.clClientProtection = clClientProtection;
        this.clDuration = clDuration;
        this.clManagementCosts = clManagementCosts;
        this.clMinimumOrder = clMinimumOrder;
        this.clNewClientFee = clNewClientFee;
        this.clPunctualBalance = clPunctualBalance;
        this.clPunctualVoucherDiscount = clPunctualVoucherDiscount;
        this.clRecurrentBalance = clRecurrentBalance;
        this.clRecurrentVoucherDiscount = clRecurrentVoucherDiscount;
        this.clSubtotal = clSubtotal;
        this.clTotal = clTotal;
        this.clTotalPayNow = clTotalPayNow;
        this.clVoucher = clVoucher;
        this.clVoucherApplied = clVoucherApplied;
        this.rvItemPrice = rvItemPrice;
        this.txtClientProtectionPrice = txtClientProtectionPrice;
        this.txtDurationText = txtDurationText;
        this.txtDurationTitle = txtDurationTitle;
        this.txtLevel = txtLevel;
        this.txtManagementPrice = txtManagementPrice;
        this.txtMinimumPrice = txtMinimumPrice;
        this.txtNewClientFeePrice = txtNewClientFeePrice;
        this.txtPayNowPrice = txtPayNowPrice;
        this.txtPayNowText = txtPayNowText;
        this.txtPunctualBalance = txtPunctualBalance;
        this.txtPunctualVoucher = txtPunctualVoucher;
        this.txtRecurrentBalance = txtRecurrentBalance;
        this.txtRecurrentVoucher = txtRecurrentVoucher;
        this.txtSubtotal = txtSubtotal;
        this.txtTitle = txtTitle;
        this.txtTotalText = txtTotalText;
        this.txtTotalTitle = txtTotalTitle;
        this.txtVoucherApplied = txtVoucherApplied;
        this.txtVoucherType = txtVoucherType;
    }

    /**
     * Inflates component_ticket against parent with attachToRoot false, so parent supplies only
     * the layout parameters, then adds the root to parent explicitly before any lookup. parent
     * must not be null, since addView is called on it. The method either returns a binding whose
     * fields are all non-null or throws; it never returns null.
     */
    public static ComponentTicketBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        View root = inflater.inflate(R.layout.component_ticket, parent, false);
        // Attaching happens before validation. If a lookup below fails, the root stays a child of
        // parent when the exception propagates.
        parent.addView(root);
        // id always holds the resource id currently being looked up, so after a break it names the
        // view that was not found. It is reassigned before each lookup for this reason.
        int id;
        // Labelled block used as a single failure exit: any break jumps past the return to the
        // error path at the end, so a partial binding can never be built.
        missingId: {
            id = R.id.clAddVoucher;
            ConstraintLayout clAddVoucher = ViewFinder.findChildViewById(root, id);
            if (clAddVoucher == null) {
                break missingId;
            }

            // clBody is required but not stored. Several later lookups, such as the guidelines,
            // icons and numbered text views, likewise only verify presence, and their locals are
            // dropped.
            id = R.id.clBody;
            ConstraintLayout clBody = ViewFinder.findChildViewById(root, id);
            if (clBody == null) {
                break missingId;
            }

            id = R.id.clClientProtection;
            ConstraintLayout clClientProtection = ViewFinder.findChildViewById(root, id);
            if (clClientProtection == null) {
                break missingId;
            }

            id = R.id.clDuration;
            ConstraintLayout clDuration = ViewFinder.findChildViewById(root, id);
            if (clDuration == null) {
                break missingId;
            }

            id = R.id.clManagementCosts;
            ConstraintLayout clManagementCosts = ViewFinder.findChildViewById(root, id);
            if (clManagementCosts == null) {
                break missingId;
            }

            id = R.id.clMinimumOrder;
            ConstraintLayout clMinimumOrder = ViewFinder.findChildViewById(root, id);
            if (clMinimumOrder == null) {
                break missingId;
            }

            id = R.id.clNewClientFee;
            ConstraintLayout clNewClientFee = ViewFinder.findChildViewById(root, id);
            if (clNewClientFee == null) {
                break missingId;
            }

            id = R.id.clPunctualBalance;
            ConstraintLayout clPunctualBalance = ViewFinder.findChildViewById(root, id);
            if (clPunctualBalance == null) {
                break missingId;
            }

            id = R.id.clPunctualVoucherDiscount;
            ConstraintLayout clPunctualVoucherDiscount = ViewFinder.findChildViewById(root, id);
            if (clPunctualVoucherDiscount == null) {
                break missingId;
            }

            id = R.id.clRecurrentBalance;
            ConstraintLayout clRecurrentBalance = ViewFinder.findChildViewById(root, id);
            if (clRecurrentBalance == null) {
                break missingId;
            }

            id = R.id.clRecurrentVoucherDiscount;
            ConstraintLayout clRecurrentVoucherDiscount = ViewFinder.findChildViewById(root, id);
            if (clRecurrentVoucherDiscount == null) {
                break missingId;
            }

            id = R.id.clSubtotal;
            ConstraintLayout clSubtotal = ViewFinder.findChildViewById(root, id);
            if (clSubtotal == null) {
                break missingId;
            }

            id = R.id.clTotal;
            ConstraintLayout clTotal = ViewFinder.findChildViewById(root, id);
            if (clTotal == null) {
                break missingId;
            }

            id = R.id.clTotalPayNow;
            ConstraintLayout clTotalPayNow = ViewFinder.findChildViewById(root, id);
            if (clTotalPayNow == null) {
                break missingId;
            }

            id = R.id.clVoucher;
            ConstraintLayout clVoucher = ViewFinder.findChildViewById(root, id);
            if (clVoucher == null) {
                break missingId;
            }

            // Lookups run in this fixed sequence, so when more than one view is missing, only the
            // first one in this order is reported.
            id = R.id.clVoucherApplied;
            ConstraintLayout clVoucherApplied = ViewFinder.findChildViewById(root, id);
            if (clVoucherApplied == null) {
                break missingId;
            }

            id = R.id.constraintLayout62;
            ConstraintLayout constraintLayout62 = ViewFinder.findChildViewById(root, id);
            if (constraintLayout62 == null) {
                break missingId;
            }

            // Guidelines are checked like any other view. A layout edit that removes one makes
            // inflate throw, even though the binding never exposes it.
            id = R.id.guideline473;
            Guideline guideline473 = ViewFinder.findChildViewById(root, id);
            if (guideline473 == null) {
                break missingId;
            }

            id = R.id.guideline474;
            Guideline guideline474 = ViewFinder.findChildViewById(root, id);
            if (guideline474 == null) {
                break missingId;
            }

            id = R.id.guideline76;
            Guideline guideline76 = ViewFinder.findChildViewById(root, id);
            if (guideline76 == null) {
                break missingId;
            }

            id = R.id.guideline77;
            Guideline guideline77 = ViewFinder.findChildViewById(root, id);
            if (guideline77 == null) {
                break missingId;
            }

            // Image views, including the info icons, are required but not kept, so code that needs
            // them must find them again from rootView.
            id = R.id.imageView156;
            ImageView imageView156 = ViewFinder.findChildViewById(root, id);
            if (imageView156 == null) {
                break missingId;
            }

            id = R.id.imageView1561;
            ImageView imageView1561 = ViewFinder.findChildViewById(root, id);
            if (imageView1561 == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewFinder.findChildViewById(root, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivArrow1;
            ImageView ivArrow1 = ViewFinder.findChildViewById(root, id);
            if (ivArrow1 == null) {
                break missingId;
            }

            id = R.id.ivClientProtectionInfo;
            ImageView ivClientProtectionInfo = ViewFinder.findChildViewById(root, id);
            if (ivClientProtectionInfo == null) {
                break missingId;
            }

            id = R.id.ivManagementInfo;
            ImageView ivManagementInfo = ViewFinder.findChildViewById(root, id);
            if (ivManagementInfo == null) {
                break missingId;
            }

            id = R.id.ivMinimumInfo;
            ImageView ivMinimumInfo = ViewFinder.findChildViewById(root, id);
            if (ivMinimumInfo == null) {
                break missingId;
            }

            id = R.id.ivNewClientFeeInfo;
            ImageView ivNewClientFeeInfo = ViewFinder.findChildViewById(root, id);
            if (ivNewClientFeeInfo == null) {
                break missingId;
            }

            id = R.id.ivPayNowPrice;
            ImageView ivPayNowPrice = ViewFinder.findChildViewById(root, id);
            if (ivPayNowPrice == null) {
                break missingId;
            }

            id = R.id.ivPunctualBalance;
            ImageView ivPunctualBalance = ViewFinder.findChildViewById(root, id);
            if (ivPunctualBalance == null) {
                break missingId;
            }

            id = R.id.ivRecurrentBalance;
            ImageView ivRecurrentBalance = ViewFinder.findChildViewById(root, id);
            if (ivRecurrentBalance == null) {
                break missingId;
            }

            // Required list; a missing rvItemPrice ends the lookups here, and nothing after it is
            // searched.
            id = R.id.rvItemPrice;
            RecyclerView rvItemPrice = ViewFinder.findChildViewById(root, id);
            if (rvItemPrice == null) {
                break missingId;
            }

            // Numbered text views are presence checks only; of the text views, only the
            // txt-prefixed ones below reach the constructor.
            id = R.id.textView115;
            TextView textView115 = ViewFinder.findChildViewById(root, id);
            if (textView115 == null) {
                break missingId;
            }

            id = R.id.textView1152;
            TextView textView1152 = ViewFinder.findChildViewById(root, id);
            if (textView1152 == null) {
                break missingId;
            }

            id = R.id.textView1153;
            TextView textView1153 = ViewFinder.findChildViewById(root, id);
            if (textView1153 == null) {
                break missingId;
            }

            id = R.id.textView249;
            TextView textView249 = ViewFinder.findChildViewById(root, id);
            if (textView249 == null) {
                break missingId;
            }

            id = R.id.textView291;
            TextView textView291 = ViewFinder.findChildViewById(root, id);
            if (textView291 == null) {
                break missingId;
            }

            id = R.id.textView2911;
            TextView textView2911 = ViewFinder.findChildViewById(root, id);
            if (textView2911 == null) {
                break missingId;
            }

            id = R.id.textView2912;
            TextView textView2912 = ViewFinder.findChildViewById(root, id);
            if (textView2912 == null) {
                break missingId;
            }

            id = R.id.textView2913;
            TextView textView2913 = ViewFinder.findChildViewById(root, id);
            if (textView2913 == null) {
                break missingId;
            }

            id = R.id.textView94;
            TextView textView94 = ViewFinder.findChildViewById(root, id);
            if (textView94 == null) {
                break missingId;
            }

            // From here the text views are kept and passed to the constructor in the same order as
            // the fields.
            id = R.id.txtClientProtectionPrice;
            TextView txtClientProtectionPrice = ViewFinder.findChildViewById(root, id);
            if (txtClientProtectionPrice == null) {
                break missingId;
            }

            id = R.id.txtDurationText;
            TextView txtDurationText = ViewFinder.findChildViewById(root, id);
            if (txtDurationText == null) {
                break missingId;
            }

            id = R.id.txtDurationTitle;
            TextView txtDurationTitle = ViewFinder.findChildViewById(root, id);
            if (txtDurationTitle == null) {
                break missingId;
            }

            id = R.id.txtLevel;
            TextView txtLevel = ViewFinder.findChildViewById(root, id);
            if (txtLevel == null) {
                break missingId;
            }

            id = R.id.txtManagementPrice;
            TextView txtManagementPrice = ViewFinder.findChildViewById(root, id);
            if (txtManagementPrice == null) {
                break missingId;
            }

            id = R.id.txtMinimumPrice;
            TextView txtMinimumPrice = ViewFinder.findChildViewById(root, id);
            if (txtMinimumPrice == null) {
                break missingId;
            }

            id = R.id.txtNewClientFeePrice;
            TextView txtNewClientFeePrice = ViewFinder.findChildViewById(root, id);
            if (txtNewClientFeePrice == null) {
                break missingId;
            }

            id = R.id.txtPayNowPrice;
            TextView txtPayNowPrice = ViewFinder.findChildViewById(root, id);
            if (txtPayNowPrice == null) {
                break missingId;
            }

            id = R.id.txtPayNowText;
            TextView txtPayNowText = ViewFinder.findChildViewById(root, id);
            if (txtPayNowText == null) {
                break missingId;
            }

            id = R.id.txtPunctualBalance;
            TextView txtPunctualBalance = ViewFinder.findChildViewById(root, id);
            if (txtPunctualBalance == null) {
                break missingId;
            }

            id = R.id.txtPunctualVoucher;
            TextView txtPunctualVoucher = ViewFinder.findChildViewById(root, id);
            if (txtPunctualVoucher == null) {
                break missingId;
            }

            id = R.id.txtRecurrentBalance;
            TextView txtRecurrentBalance = ViewFinder.findChildViewById(root, id);
            if (txtRecurrentBalance == null) {
                break missingId;
            }

            id = R.id.txtRecurrentVoucher;
            TextView txtRecurrentVoucher = ViewFinder.findChildViewById(root, id);
            if (txtRecurrentVoucher == null) {
                break missingId;
            }

            id = R.id.txtSubtotal;
            TextView txtSubtotal = ViewFinder.findChildViewById(root, id);
            if (txtSubtotal == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewFinder.findChildViewById(root, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtTotalText;
            TextView txtTotalText = ViewFinder.findChildViewById(root, id);
            if (txtTotalText == null) {
                break missingId;
            }

            id = R.id.txtTotalTitle;
            TextView txtTotalTitle = ViewFinder.findChildViewById(root, id);
            if (txtTotalTitle == null) {
                break missingId;
            }

            id = R.id.txtVoucherApplied;
            TextView txtVoucherApplied = ViewFinder.findChildViewById(root, id);
            if (txtVoucherApplied == null) {
                break missingId;
            }

            // txtVoucherApplied1 is required yet not stored, unlike txtVoucherApplied just above.
            id = R.id.txtVoucherApplied1;
            TextView txtVoucherApplied1 = ViewFinder.findChildViewById(root, id);
            if (txtVoucherApplied1 == null) {
                break missingId;
            }

            id = R.id.txtVoucherType;
            TextView txtVoucherType = ViewFinder.findChildViewById(root, id);
            if (txtVoucherType == null) {
                break missingId;
            }

            // The cast runs after the text view lookups and before the separator lookups. If the
            // root were not a VeilLayout, this would throw ClassCastException instead of the
            // missing-id error, and the three separator checks below would not run.
            VeilLayout rootView = (VeilLayout) root;

            // Separators are custom views from the app's components package; they are required but
            // only checked.
            id = R.id.webelSeparatorView41;
            WebelSeparatorView webelSeparatorView41 = ViewFinder.findChildViewById(root, id);
            if (webelSeparatorView41 == null) {
                break missingId;
            }

            id = R.id.webelSeparatorView42;
            WebelSeparatorView webelSeparatorView42 = ViewFinder.findChildViewById(root, id);
            if (webelSeparatorView42 == null) {
                break missingId;
            }

            id = R.id.webelSeparatorView86;
            WebelSeparatorView webelSeparatorView86 = ViewFinder.findChildViewById(root, id);
            if (webelSeparatorView86 == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. The arguments must follow
            // the constructor's parameter order exactly.
            return new ComponentTicketBinding(clAddVoucher, clClientProtection,
                    clDuration, clManagementCosts, clMinimumOrder, clNewClientFee, clPunctualBalance,
                    clPunctualVoucherDiscount, clRecurrentBalance, clRecurrentVoucherDiscount, clSubtotal,
                    clTotal, clTotalPayNow, clVoucher, clVoucherApplied,
                    rvItemPrice, txtClientProtectionPrice, txtDurationText, txtDurationTitle, txtLevel,
                    txtManagementPrice, txtMinimumPrice, txtNewClientFeePrice, txtPayNowPrice, txtPayNowText,
                    txtPunctualBalance, txtPunctualVoucher, txtRecurrentBalance, txtRecurrentVoucher,
                    txtSubtotal, txtTitle, txtTotalText, txtTotalTitle, txtVoucherApplied, txtVoucherType,
                    rootView
            );
        }
        // Converts the numeric id still held in id into its full resource name, in
        // package:type/entry form; a miss on clTotal, for example, yields a name ending in
        // id/clTotal. getResourceName throws Resources.NotFoundException for an id the resources
        // do not know, and that exception would replace the error below.
        String missingId = root.getResources().getResourceName(id);
        // The message joins the fixed prefix with that name, so a miss on clTotal reads "Missing
        // required view with ID: " followed by the name ending in id/clTotal. NullPointerException
        // is unchecked, so callers are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The root, the layout's veil (id vlVeil). */
    public VeilLayout getVlVeil() {
        // Returns the same object as the rootView field rather than doing a separate lookup by id.
        return rootView;
    }
}
