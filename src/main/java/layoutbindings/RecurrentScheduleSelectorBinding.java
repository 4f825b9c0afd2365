/*
 * Inflates or binds the recurrent schedule selector layout and keeps its ConstraintLayout root
 * together with the rvDays list. Both inflate overloads end in bind, which looks rvDays up under
 * the given view and casts that view to ConstraintLayout. If rvDays is not found, bind throws a
 * NullPointerException naming the missing id.
 */
package layoutbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import views.ViewFinder;

/** View binding of {@code component_webel_recurrent_schedule_selector.xml}. */
public final class RecurrentScheduleSelectorBinding {

    private final ConstraintLayout rootView;
    public final WebelLoadingRecyclerView<Object> rvDays;

    private RecurrentScheduleSelectorBinding(ConstraintLayout rootView, WebelLoadingRecyclerView<Object> rvDays) {
        this.rootView = rootView;
        this.rvDays = rvDays;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecurrentScheduleSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecurrentScheduleSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the layout's own root, while parent
        // still supplies its layout params; the root is added by hand below when asked.
        View root = inflater.inflate(R.layout.component_webel_recurrent_schedule_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated component_webel_recurrent_schedule_selector; throws naming the first id it lacks. */
    public static RecurrentScheduleSelectorBinding bind(View view) {
        int id;
        // A failed lookup breaks out of this labeled block to the shared error path, with id still
        // holding the missing id.
        missingId: {
            id = R.id.rvDays;
            WebelLoadingRecyclerView<Object> rvDays = ViewFinder.findChildViewById(view, id);
            if (rvDays == null) {
                break missingId;
            }
            return new RecurrentScheduleSelectorBinding((ConstraintLayout) view, rvDays);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
