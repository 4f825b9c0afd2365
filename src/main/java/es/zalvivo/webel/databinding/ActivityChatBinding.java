/*
 * Binds the twelve child views of the chat screen into public final fields of one object, covering
 * the header, profile area, message input, send controls and message list. Either inflate overload
 * produces a view tree and hands it to bind. bind looks up each id in the order the fields are
 * declared and builds the binding only when none is null. When a lookup fails it throws, naming
 * the id that failed, and the remaining ids are not looked up.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelChatHeader;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/** View binding of R.layout.activity_chat. */
public final class ActivityChatBinding {

    private final ConstraintLayout rootView;
    public final WebelChatHeader chatHeader;
    public final ConstraintLayout clProfile;
    public final EditText etMessage;
    public final ImageView ivImage;
    public final ImageView ivOptions;
    public final ImageView ivSend;
    public final MaterialCardView mcvSendMessage;
    public final WebelLoadingRecyclerView<Object> rvMessages;
    public final TextView txtName;
    public final TextView txtSubtitle;
    public final WebelBackButton wbbBack;
    public final WebelMainButton wbtnCollapseAction;

    private ActivityChatBinding(ConstraintLayout rootView, WebelChatHeader chatHeader, ConstraintLayout clProfile,
            EditText etMessage, ImageView ivImage, ImageView ivOptions, ImageView ivSend,
            MaterialCardView mcvSendMessage, WebelLoadingRecyclerView<Object> rvMessages, TextView txtName,
            TextView txtSubtitle, WebelBackButton wbbBack, WebelMainButton wbtnCollapseAction) {
        this.rootView = rootView;
        this.chatHeader = chatHeader;
        this.clProfile = clProfile;
        this.etMessage = etMessage;
        this.ivImage = ivImage;
        this.ivOptions = ivOptions;
        this.ivSend = ivSend;
        this.mcvSendMessage = mcvSendMessage;
        this.rvMessages = rvMessages;
        this.txtName = txtName;
        this.txtSubtitle = txtSubtitle;
        this.wbbBack = wbbBack;
        this.wbtnCollapseAction = wbtnCollapseAction;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root from
        // it. Attaching is done by hand below, so the root is added at most once. If
        // attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing id throws with the root already added to parent.
        return bind(root);
    }

    /** Throws naming the first id of the layout that is missing. */
    @SuppressWarnings("unchecked")
    public static ActivityChatBinding bind(View rootView) {
        // Declared outside the labeled block so that the throw after it can still read the id of
        // the failed lookup.
        int id;
        // Each break leaves this block with id set to the view just looked up, and the return
        // inside it is the only way to skip the throw. For example, if chatHeader and clProfile
        // are found but etMessage is null, control breaks out with id equal to R.id.etMessage, and
        // the message names that id.
        missingId: {
            id = R.id.chatHeader;
            WebelChatHeader chatHeader = ViewFinder.findChildViewById(rootView, id);
            if (chatHeader == null) break missingId;
            id = R.id.clProfile;
            ConstraintLayout clProfile = ViewFinder.findChildViewById(rootView, id);
            if (clProfile == null) break missingId;
            id = R.id.etMessage;
            EditText etMessage = ViewFinder.findChildViewById(rootView, id);
            if (etMessage == null) break missingId;
            id = R.id.ivImage;
            ImageView ivImage = ViewFinder.findChildViewById(rootView, id);
            if (ivImage == null) break missingId;
            id = R.id.ivOptions;
            ImageView ivOptions = ViewFinder.findChildViewById(rootView, id);
            if (ivOptions == null) break missingId;
            id = R.id.ivSend;
            ImageView ivSend = ViewFinder.findChildViewById(rootView, id);
            if (ivSend == null) break missingId;
            id = R.id.mcvSendMessage;
            MaterialCardView mcvSendMessage = ViewFinder.findChildViewById(rootView, id);
            if (mcvSendMessage == null) break missingId;
            id = R.id.rvMessages;
            WebelLoadingRecyclerView<Object> rvMessages = ViewFinder.findChildViewById(rootView, id);
            if (rvMessages == null) break missingId;
            id = R.id.txtName;
            TextView txtName = ViewFinder.findChildViewById(rootView, id);
            if (txtName == null) break missingId;
            id = R.id.txtSubtitle;
            TextView txtSubtitle = ViewFinder.findChildViewById(rootView, id);
            if (txtSubtitle == null) break missingId;
            id = R.id.wbbBack;
            WebelBackButton wbbBack = ViewFinder.findChildViewById(rootView, id);
            if (wbbBack == null) break missingId;
            id = R.id.wbtnCollapseAction;
            WebelMainButton wbtnCollapseAction = ViewFinder.findChildViewById(rootView, id);
            if (wbtnCollapseAction == null) break missingId;
            // All twelve children are non-null here; casting rootView still requires the inflated
            // layout's root to be a ConstraintLayout.
            return new ActivityChatBinding((ConstraintLayout) rootView, chatHeader, clProfile, etMessage, ivImage,
                    ivOptions, ivSend, mcvSendMessage, rvMessages, txtName, txtSubtitle, wbbBack, wbtnCollapseAction);
        }
        // getResourceName resolves the numeric id into a package:type/entry string for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
