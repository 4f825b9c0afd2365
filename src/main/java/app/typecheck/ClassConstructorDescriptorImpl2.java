/*
 * Creates class constructor descriptors through a public constructor that passes all six
 * arguments, unchanged and in the same order, to ClassConstructorDescriptorImpl. It adds no fields
 * or overrides, so all behavior comes from that superclass. Being final, it can't be extended
 * further.
 */
package app.typecheck;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassConstructorDescriptorImpl;

public final class ClassConstructorDescriptorImpl2 extends ClassConstructorDescriptorImpl {
   public ClassConstructorDescriptorImpl2(ClassDescriptor containingClass, ConstructorDescriptor original, Annotations annotations, boolean isPrimary, CallableMemberDescriptor.Kind kind, SourceElement source) {
      super(containingClass, original, annotations, isPrimary, kind, source);
   }
}
