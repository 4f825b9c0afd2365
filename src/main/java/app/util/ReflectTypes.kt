/*
 * Three java.lang.reflect implementations whose constructors run every component through
 * AppUtils.canonicalize and reject null components with requireNotNull. Their equals checks
 * against the reflect interfaces rather than these classes. Every array they return is a copy or a
 * freshly built array, so callers cannot alter the stored state.
 */
package app.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Objects

// The reflection types AppUtils.canonicalize builds: equal to any JDK type of the same shape.

class GenericArrayTypeImpl(componentType: Type?) : GenericArrayType {
    private val componentType: Type = AppUtils.canonicalize(requireNotNull(componentType))

    override fun getGenericComponentType(): Type = componentType

    override fun equals(other: Any?) = other is GenericArrayType && componentType == other.genericComponentType

    override fun hashCode() = componentType.hashCode()

    /**
     * A component of List<String> prints as List<String>[].
     */
    override fun toString() = componentType.typeName + "[]"
}

class ParameterizedTypeImpl(ownerType: Type?, rawType: Type, vararg typeArguments: Type?) : ParameterizedType {
    private val ownerType: Type? = ownerType?.let { AppUtils.canonicalize(it) }
    private val rawType: Type = AppUtils.canonicalize(rawType)
    /**
     * Each argument is checked in order, so a null at any position throws
     * IllegalArgumentException.
     */
    private val typeArguments: Array<Type> = Array(typeArguments.size) { AppUtils.canonicalize(requireNotNull(typeArguments[it])) }

    /**
     * Returns a clone, so a caller writing into the array cannot change this type's arguments or
     * its hash.
     */
    override fun getActualTypeArguments(): Array<Type> = typeArguments.clone()

    override fun getRawType(): Type = rawType

    override fun getOwnerType(): Type? = ownerType

    override fun equals(other: Any?) = other is ParameterizedType && rawType == other.rawType &&
        Objects.equals(ownerType, other.ownerType) && typeArguments.contentEquals(other.actualTypeArguments)

    /**
     * Objects.hashCode gives 0 when there is no owner, which leaves the XOR of the argument hash
     * and the raw-type hash.
     */
    override fun hashCode() = typeArguments.contentHashCode() xor rawType.hashCode() xor Objects.hashCode(ownerType)

    /**
     * With no arguments only the raw name is printed; the owner never appears in the text.
     */
    override fun toString() = if (typeArguments.isEmpty()) rawType.typeName
        else rawType.typeName + typeArguments.joinToString(", ", "<", ">") { it.typeName }
}

class WildcardTypeImpl(upperBounds: Array<out Type?>, lowerBounds: Array<out Type?>) : WildcardType {
    /**
     * Only the first upper bound is kept; an empty array throws ArrayIndexOutOfBoundsException.
     */
    private val upperBound: Type = AppUtils.canonicalize(requireNotNull(upperBounds[0]))
    /**
     * Only the first lower bound is kept; an empty array leaves null.
     */
    private val lowerBound: Type? = lowerBounds.firstOrNull()?.let { AppUtils.canonicalize(it) }

    override fun getUpperBounds(): Array<Type> = arrayOf(upperBound)

    override fun getLowerBounds(): Array<Type> = lowerBound?.let { arrayOf(it) } ?: emptyArray()

    /**
     * Compares through the getters, which build one-element arrays from the stored bounds.
     */
    override fun equals(other: Any?) = other is WildcardType &&
        upperBounds.contentEquals(other.upperBounds) && lowerBounds.contentEquals(other.lowerBounds)

    /**
     * With no lower bound the hash is 1 xor (31 + upper hash).
     */
    override fun hashCode() = (lowerBound?.hashCode()?.plus(31) ?: 1) xor (31 + upperBound.hashCode())

    override fun toString() = when {
        lowerBound != null -> "? super " + lowerBound.typeName
        // Reached only when there is no lower bound; an Object upper bound prints as a bare "?".
        upperBound == Any::class.java -> "?"
        else -> "? extends " + upperBound.typeName
    }
}
