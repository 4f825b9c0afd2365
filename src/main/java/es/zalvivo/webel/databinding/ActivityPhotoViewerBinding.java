/*
 * Binds the activity_photo_viewer layout to typed fields for its action and back icons, the
 * thumbnail RecyclerView and the ViewPager. The inflate overloads create the tree and pass it to
 * bind, which checks the four children in order and either returns a complete binding or throws.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** View binding of R.layout.activity_photo_viewer. */
public final class ActivityPhotoViewerBinding {

    private final ConstraintLayout rootView;
    public final ImageView ivAction;
    public final ImageView ivBack;
    public final RecyclerView rvThumbnail;
    public final ViewPager viewPager;

    private ActivityPhotoViewerBinding(ConstraintLayout rootView, ImageView ivAction, ImageView ivBack,
            RecyclerView rvThumbnail, ViewPager viewPager) {
        this.rootView = rootView;
        this.ivAction = ivAction;
        this.ivBack = ivBack;
        this.rvThumbnail = rvThumbnail;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPhotoViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPhotoViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root. The parent only
        // supplies layout params unless attachToParent asks for the addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_photo_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first id of the layout that is missing. */
    public static ActivityPhotoViewerBinding bind(View rootView) {
        int id;
        // The labeled block replaces nested ifs: each null lookup breaks out to the error path
        // with id still set to the id just tried. The return inside the block is reached only when
        // all four lookups succeed.
        missingId: {
            id = R.id.ivAction;
            ImageView ivAction = ViewFinder.findChildViewById(rootView, id);
            if (ivAction == null) break missingId;
            id = R.id.ivBack;
            ImageView ivBack = ViewFinder.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;
            id = R.id.rvThumbnail;
            RecyclerView rvThumbnail = ViewFinder.findChildViewById(rootView, id);
            if (rvThumbnail == null) break missingId;
            id = R.id.viewPager;
            ViewPager viewPager = ViewFinder.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            return new ActivityPhotoViewerBinding((ConstraintLayout) rootView, ivAction, ivBack, rvThumbnail, viewPager);
        }
        // If rvThumbnail is missing, control breaks out with id equal to R.id.rvThumbnail, and
        // viewPager is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
