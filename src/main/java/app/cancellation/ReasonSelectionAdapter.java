package app.cancellation;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons ticked in a reason list, in the order of the list. Each carries the id of its
 * reason (the reason itself, which travels to the next screen in the intent's extras).
 */
public final class ReasonSelectionAdapter {

    private final ArrayList<Reason> selectedItems = new ArrayList<>();

    public List<Reason> getSelectedItems() {
        return selectedItems;
    }

    /** A ticked reason: id is its code, or null when the reason has none. */
    public static final class Reason {
        private final ReasonId id;

        public Reason(ReasonId id) {
            this.id = id;
        }

        public ReasonId getId() {
            return id;
        }
    }

    /** The reason a row stands for. */
    public static final class ReasonId implements java.io.Serializable {
        private final Object value;

        public ReasonId(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
