/*
 * Gives the call-out component a view binding whose four untyped slots hold its views. The static
 * inflate method builds the id-12 form: it inflates the layout, attaches it when asked, then looks
 * up each required child in order, and either wraps all four views or throws on the first one it
 * cannot find. The getters only cast a slot back to a view type. Which getters fit depends on the
 * id given at construction, and nothing checks that id when a getter is called.
 */
package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * The app's branches of app.data.ActivityPreferencesBinding (left out: the rest merges library
 * internals): four view slots, used as {@link #$r8$classId} says. Id 12 holds component_call_out
 * (root, clCallOut, ivIcon, txtText); id 15 the once-service schedule (root, hourSelector, root,
 * dayCarousel).
 */
public final class ActivityPreferencesBinding {
    /**
     * Fixed at construction and never read by the getters. For example, getHourSelector on an
     * id-12 binding returns the clCallOut view, because both read bitmapData.
     */
    public final int $r8$classId;
    public Object subtitleData;
    public Object bitmapData;
    public Object subtitleParserState;
    public Object inflater;

    /**
     * The slots are filled in argument order: root first, then the three child views; the layout
     * id comes last.
     */
    public ActivityPreferencesBinding(Object subtitleData, Object bitmapData, Object subtitleParserState, Object inflater, int classId) {
        this.$r8$classId = classId;
        this.subtitleData = subtitleData;
        this.bitmapData = bitmapData;
        this.subtitleParserState = subtitleParserState;
        this.inflater = inflater;
    }

    public static ActivityPreferencesBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching and then added by hand, so parent must be
        // non-null whenever attachToParent is true.
        View root = layoutInflater.inflate(R.layout.component_call_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // missingId always names the lookup in progress, and each success moves it to the next
        // one. If clCallOut is found but ivIcon is not, the message names ivIcon, and txtText is
        // never searched.
        int missingId = R.id.clCallOut;
        ConstraintLayout callOut = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.clCallOut);
        if (callOut != null) {
            missingId = R.id.ivIcon;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(root, R.id.ivIcon);
            if (icon != null) {
                missingId = R.id.txtText;
                TextView text = (TextView) ViewFinder.findChildViewById(root, R.id.txtText);
                if (text != null) {
                    return new ActivityPreferencesBinding((ConstraintLayout) root, callOut, icon, text, 12);
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id, which goes into the
        // NullPointerException message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return (ConstraintLayout) subtitleData;
    }

    // Id 12, component_call_out.
    public View getClCallOut() {
        return (View) bitmapData;
    }

    /**
     * getIcon and getIvIcon read the same slot and differ only in the type they return; getText
     * and getTxtText do the same for the fourth slot.
     */
    public ImageView getIcon() {
        return (ImageView) subtitleParserState;
    }

    public View getIvIcon() {
        return (View) subtitleParserState;
    }

    public TextView getText() {
        return (TextView) inflater;
    }

    public View getTxtText() {
        return (View) inflater;
    }

    // Id 15, the once-service schedule.
    public View getHourSelector() {
        // Shares bitmapData with getClCallOut, and getDayCarousel shares inflater with getText, so
        // only the id tells which view a slot holds.
        return (View) bitmapData;
    }

    public View getDayCarousel() {
        return (View) inflater;
    }
}
