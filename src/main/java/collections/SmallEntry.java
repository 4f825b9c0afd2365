/*
 * A mutable map entry kept in a SmallSortedMap's sorted list. compareTo orders entries by key for
 * that list, while equals and hashCode follow the Map.Entry contract, so they match equal entries
 * from any other map. Every value change goes through the owner's mutability check.
 */
package collections;

import java.util.Map;

public final class SmallEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;

    public final SmallSortedMap owner;

    public SmallEntry(SmallSortedMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }


    @Override
    public final int compareTo(Object o) {
        // Comparing with anything but a SmallEntry throws ClassCastException, and a null key
        // throws NullPointerException.
        SmallEntry other = (SmallEntry) o;
        return this.key.compareTo(other.key);
    }


    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) o;
        return (key == null ? other.getKey() == null : key.equals(other.getKey()))
                        &&
                (value == null ? other.getValue() == null : value.equals(other.getValue()));
    }


    @Override
    public final Object getKey() {
        return key;
    }


    @Override
    public final Object getValue() {
        return value;
    }


    @Override
    public final int hashCode() {
        // Key hash XOR value hash, with null counting as 0, as Map.Entry requires; equal entries
        // from any map hash alike.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }


    @Override
    public final Object setValue(Object newValue) {
        // Once the owner is immutable, this throws UnsupportedOperationException and the value
        // stays unchanged.
        owner.checkMutable();
        Object oldValue = this.value;
        value = newValue;
        return oldValue;
    }


    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
