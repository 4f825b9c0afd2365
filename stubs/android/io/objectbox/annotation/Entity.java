// Stand-in for ObjectBox's @Entity: ObjectBox's native store is replaced here by an in-memory one
// (stubs/android/io/objectbox), because no native library for Arm is served. Marks a class kept in a
// Box; the entity's generated X_ and XCursor classes do the rest.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Entity {
}
