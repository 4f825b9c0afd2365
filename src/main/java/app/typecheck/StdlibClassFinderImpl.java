/*
 * Provides one shared instance that finds the descriptor for the standard EnumEntries class id. It
 * searches the given module together with that module's dependencies.
 */
package app.typecheck;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.name.StandardClassIds;
import kotlin.reflect.jvm.internal.impl.resolve.StdlibClassFinder;

public final class StdlibClassFinderImpl implements StdlibClassFinder {
   public static final StdlibClassFinderImpl instance = new StdlibClassFinderImpl();

   @Override
   public final ClassDescriptor findEnumEntriesClass(ModuleDescriptor module) {
      // The result is unused. The call only dereferences INSTANCE, so a null there would fail with
      // NullPointerException before the lookup runs.
      StandardClassIds.INSTANCE.getClass();
      return FindClassInModuleKt.findClassAcrossModuleDependencies(module, StandardClassIds.INSTANCE.getEnumEntries());
   }
}
