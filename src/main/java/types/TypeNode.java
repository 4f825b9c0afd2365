package types;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * A Kotlin type linked to the next node of a chain.
 */
public final class TypeNode {
    public final KotlinType type;
    public final TypeNode next;

    /**
     * Links to the following node; the constructor accepts any value, including null.
     */
    public TypeNode(KotlinType kotlinType, TypeNode typeNode) {
        this.type = kotlinType;
        this.next = typeNode;
    }
}
