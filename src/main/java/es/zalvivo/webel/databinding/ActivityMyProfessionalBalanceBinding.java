/*
 * Gives typed access to the balance screen's back button, help icon and transactions list. inflate
 * produces the activity_my_professional_balance tree without a parent and hands it to bind. bind
 * finds the three children by id in a fixed order and returns the binding only when none is
 * missing.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import views.ViewFinder;

/**
 * View binding of {@code activity_my_professional_balance.xml}: the back button, the help icon and
 * the transactions list.
 */
public final class ActivityMyProfessionalBalanceBinding {

    private final ConstraintLayout rootView;
    public final WebelBackButton ivBack;
    public final ImageView ivHelp;
    public final WebelLoadingRecyclerView rvTransactions;

    private ActivityMyProfessionalBalanceBinding(ConstraintLayout rootView, WebelBackButton ivBack,
            ImageView ivHelp, WebelLoadingRecyclerView rvTransactions) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivHelp = ivHelp;
        this.rvTransactions = rvTransactions;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMyProfessionalBalanceBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root has no container layout params and is attached nowhere
        // until the caller places it.
        return bind(inflater.inflate(R.layout.activity_my_professional_balance, null, false));
    }

    /** Binds the views of an inflated activity_my_professional_balance; throws naming the first id it lacks. */
    public static ActivityMyProfessionalBalanceBinding bind(View view) {
        // id tracks the id being looked up, so a failed check at any depth leaves it naming the
        // view that was not found. For example, it holds R.id.rvTransactions when only the list is
        // absent.
        int id = R.id.ivBack;
        WebelBackButton ivBack = ViewFinder.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.ivHelp;
            ImageView ivHelp = ViewFinder.findChildViewById(view, id);
            if (ivHelp != null) {
                id = R.id.rvTransactions;
                WebelLoadingRecyclerView rvTransactions = ViewFinder.findChildViewById(view, id);
                if (rvTransactions != null) {
                    // Requires the root to be a ConstraintLayout; otherwise this cast throws.
                    return new ActivityMyProfessionalBalanceBinding((ConstraintLayout) view, ivBack, ivHelp,
                            rvTransactions);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
