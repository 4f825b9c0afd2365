/*
 * Compares two type constructors by delegating to TypeConstructor.equals, after first rejecting
 * null arguments.
 */
package app.typecheck;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker;

public final class TypeConstructorEqualityChecker implements KotlinTypeChecker.TypeConstructorEquality {
   @Override
   public final boolean equals(TypeConstructor c1, TypeConstructor c2) {
      // A null argument ends in an IllegalArgumentException from throwNullArgument. The throw null
      // after it never runs; it only closes the branch so no return value is needed.
      if (c1 == null) {
         throwNullArgument(0);
         throw null;
      } else if (c2 == null) {
         throwNullArgument(1);
         throw null;
      } else {
         return c1.equals(c2);
      }
   }

   public static void throwNullArgument(int paramNum) {
      Object[] args = new Object[3];
      // Both branches store an empty name, so for either parameter the message reads: Argument for
      // @NotNull parameter '' of kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1.equals
      // must not be null.
      if (paramNum != 1) {
         args[0] = "";
      } else {
         args[0] = "";
      }

      args[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1";
      args[2] = "equals";
      String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
      throw new IllegalArgumentException(message);
   }
}
