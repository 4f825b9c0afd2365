/*
 * A map with sorted keys that keeps its smallest arraySize keys as SmallEntry objects in a list
 * searched by binary search, and any larger keys in a TreeMap overflow. put, remove and clear keep
 * every list key below every overflow key: inserting into a full list pushes its largest entry to
 * the overflow, and removing from the list pulls the smallest overflow entry back. Every mutator
 * calls checkMutable first, so setting immutable freezes the map and its list entries.
 */
package collections;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import kotlin.reflect.jvm.internal.impl.protobuf.FieldSet;
import views.EntrySetView;

// Keeps up to arraySize entries in a sorted list; any further entries go to a sorted overflow map.
public final class SmallSortedMap extends AbstractMap {

    /**
     * Once true, every mutating call, including SmallEntry.setValue, throws
     * UnsupportedOperationException.
     */
    public boolean immutable;
    public final int arraySize;
    /**
     * Both stores start as shared empty collections and become an ArrayList and a TreeMap only
     * when needed, so an unused map allocates nothing.
     */
    public List entryList;
    public Map overflow;
    /**
     * Built on the first entrySet call and reused afterwards.
     */
    public volatile EntrySetView entrySetView;

    public static final int ZERO = 0;

    public SmallSortedMap(int arraySize) {
        super();
        this.arraySize = arraySize;
        this.entryList = Collections.emptyList();
        this.overflow = Collections.emptyMap();
    }


    // Returns the key's index in the list, or -(insertion point + 1) when it is not there.
    public final int findIndex(Comparable key) {
        int left = 0;
        int right = entryList.size() - 1;
        // Checks the last, largest key first, so adding keys in ascending order costs one
        // comparison; keys [2,5,9] and key 12 give -(2+2) = -4, meaning insertion point 3.
        if (right >= 0) {
            int comp = key.compareTo(((SmallEntry) entryList.get(right)).key);
            if (comp > 0) {
                return -(right + 2);
            } else if (comp == 0) {
                return right;
            }
        }
        while (left <= right) {
            int mid = (left + right) / 2;
            int comp = key.compareTo(((SmallEntry) entryList.get(mid)).key);
            if (comp < 0) {
                right = mid - 1;
            } else if (comp > 0) {
                left = mid + 1;
            } else {
                return mid;
            }
        }
        // Example: keys [2,5,9], key 6: mid 1 sets left to 2, mid 2 sets right to 1, so this
        // returns -3, meaning insertion point 2.
        return -(left + 1);
    }

    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }


    public final void clearEntries() {
        checkMutable();
        if (!entryList.isEmpty()) {
            entryList.clear();
        }
        if (!overflow.isEmpty()) {
            overflow.clear();
        }
    }

    @Override
    public final void clear() {
        clearEntries();
    }


    @Override
    public final boolean containsKey(Object key) {
        return isKeyPresent(key);
    }


    public final boolean isKeyPresent(Object key) {
        // A key that is not Comparable throws ClassCastException here rather than returning false.
        Comparable comparable = (Comparable) key;
        return findIndex(comparable) >= 0 || overflow.containsKey(comparable);
    }


    @Override
    public final Set entrySet() {
        return getEntrySet();
    }


    public final Set getEntrySet() {
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this);
        }
        return entrySetView;
    }


    @Override
    public final Object get(Object key) {
        return lookup(key);
    }


    public final Object lookup(Object key) {
        Comparable comparable = (Comparable) key;
        int index = findIndex(comparable);
        if (index >= 0) {
            return ((SmallEntry) entryList.get(index)).getValue();
        }
        return overflow.get(comparable);
    }


    public final Iterable getOverflowEntries() {
        // When the overflow is empty, the shared EmptyIterable is returned instead of an entry set
        // view.
        return overflow.isEmpty() ? EmptyIterables.emptyIterable : overflow.entrySet();
    }


    public final SortedMap getOverflowMap() {
        checkMutable();
        // Replaces the starting empty map with a TreeMap on first use; a non-empty overflow is
        // already a TreeMap, so the cast below holds.
        if (overflow.isEmpty() && !(overflow instanceof TreeMap)) {
            overflow = new TreeMap();
        }
        return (SortedMap) overflow;
    }


    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int index = findIndex(key);
        if (index >= 0) {
            // An existing list key has its value replaced through the entry, which returns the old
            // value.
            return ((SmallEntry) entryList.get(index)).setValue(value);
        }
        checkMutable();
        // On first insertion the shared empty list becomes an ArrayList sized to arraySize.
        if (entryList.isEmpty() && !(entryList instanceof ArrayList)) {
            entryList = new ArrayList(arraySize);
        }
        int insertionPoint = -(index + 1);
        // Only a full list can give this; with arraySize 3 and keys [2,5,9], key 12 has insertion
        // point 3 and goes to the TreeMap, which returns any previous value.
        if (insertionPoint >= arraySize) {
            return getOverflowMap().put(key, value);
        }
        int size = entryList.size();
        // A full list hands its largest entry to the overflow first, so its size never passes
        // arraySize; adding 6 to [2,5,9] moves 9 out and leaves [2,5,6].
        if (size == arraySize) {
            SmallEntry lastEntry = (SmallEntry) entryList.remove(size - 1);
            getOverflowMap().put(lastEntry.getKey(), lastEntry.getValue());
        }
        entryList.add(insertionPoint, new SmallEntry(this, key, value));
        // A key newly placed in the list had no prior value, so null is returned as Map.put
        // requires.
        return null;
    }

    @Override
    public final Object put(Object key, Object value) {
        // The cast means put accepts only FieldSet.FieldDescriptorLite keys, and any other key
        // throws ClassCastException; putEntry itself takes any Comparable.
        return putEntry((FieldSet.FieldDescriptorLite) key, value);
    }

    @Override
    public final Object remove(Object key) {
        return removeEntry(key);
    }


    public final Object removeEntry(Object key) {
        checkMutable();
        Comparable comparable = (Comparable) key;
        int index = findIndex(comparable);
        if (index >= 0) {
            return removeArrayEntry(index);
        }
        // Returns null straight away when the overflow holds nothing.
        if (overflow.isEmpty()) {
            return null;
        }
        return overflow.remove(comparable);
    }


    public final Object removeArrayEntry(int index) {
        checkMutable();
        Object light = ((SmallEntry) entryList.remove(index)).getValue();
        if (!overflow.isEmpty()) {
            // Refills the freed slot with the smallest overflow entry, and appending keeps order
            // since every overflow key is larger; list [2,5,9] with overflow {12} minus 5 gives
            // [2,9,12].
            Iterator iterator = getOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) iterator.next();
            entryList.add(new SmallEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            iterator.remove();
        }
        return light;
    }

    @Override
    public final int size() {
        return computeSize();
    }


    public final int computeSize() {
        // Computed from both stores on each call, with no separate counter to keep in step.
        return entryList.size() + overflow.size();
    }

}
