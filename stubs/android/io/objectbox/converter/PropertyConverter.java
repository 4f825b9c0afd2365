// Stand-in for ObjectBox's PropertyConverter: ObjectBox's native store is replaced here by an
// in-memory one (stubs/android/io/objectbox), because no native library for Arm is served.
// Turns an entity property of type P into the value of type D that is stored, and back.
package io.objectbox.converter;

public interface PropertyConverter<P, D> {

    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
