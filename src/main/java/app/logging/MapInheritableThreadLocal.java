/*
 * Gives each child thread its own shallow HashMap copy of the parent's map, so later puts do not
 * leak between threads; null stays null.
 */
package app.logging;

import java.util.HashMap;
import java.util.Map;

public final class MapInheritableThreadLocal extends InheritableThreadLocal {
    @Override
    public final Object childValue(Object parentValue) {
        Map map = (Map) parentValue;

        if (map == null) {
            return null;
        }

        return new HashMap<Object, Object>((Map<?, ?>) parentValue);
    }
}
