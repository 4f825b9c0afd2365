package builtins;

import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

/**
 * Singleton DFS neighbor lookup for callable member descriptors:
 * the neighbors are the descriptors overridden by the original member.
 */
public final class CallableMemberNeighbors
implements DFS.Neighbors {

    public static final CallableMemberNeighbors INSTANCE = new CallableMemberNeighbors();

    @Override
    public final Iterable getNeighbors(Object object) {
        CallableMemberDescriptor descriptor = (CallableMemberDescriptor) object;
        KProperty[] delegatedProperties = JvmBuiltInsCustomizer.$$delegatedProperties;
        return (Iterable)descriptor.getOriginal().getOverriddenDescriptors();
    }
}
