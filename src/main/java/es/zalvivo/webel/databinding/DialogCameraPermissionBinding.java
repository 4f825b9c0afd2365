/*
 * Gives typed access to an inflated dialog_camera_permission layout: a close ImageView and a
 * WebelMainButton under a ConstraintLayout root. Both inflate methods build the tree detached,
 * attach it only on request and pass it to bind. bind finds the two views in that order and throws
 * a NullPointerException naming the first one absent.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/** View binding of {@code dialog_camera_permission.xml}: ivClose, wbtnOpenSettings. */
public final class DialogCameraPermissionBinding {

    /**
     * Returned by getRoot. bind casts the bound view to ConstraintLayout, so the layout root must
     * be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final WebelMainButton wbtnOpenSettings;

    private DialogCameraPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull WebelMainButton wbtnOpenSettings) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.wbtnOpenSettings = wbtnOpenSettings;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCameraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only lends layout params during inflation. addView runs for attachToParent true,
     * which then needs parent to be non-null.
     */
    @NonNull
    public static DialogCameraPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_camera_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCameraPermissionBinding bind(@NonNull View rootView) {
        // Set before each lookup so the throw after the block names the view that was missing.
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewFinder.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Reached only once ivClose is found, so if both views are absent the message names
            // ivClose.
            id = R.id.wbtnOpenSettings;
            WebelMainButton wbtnOpenSettings = ViewFinder.findChildViewById(rootView, id);
            if (wbtnOpenSettings == null) {
                break missingId;
            }

            return new DialogCameraPermissionBinding((ConstraintLayout) rootView, ivClose, wbtnOpenSettings);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
