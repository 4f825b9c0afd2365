/*
 * A single Function1 whose behaviour is fixed by the kind passed at construction. Kind 0 passes
 * its String argument to Name.e. Kind 1 calls m and j on the renderer options, renders annotation
 * arguments unless empty, enables all modifiers and returns Unit. Kinds 2 and 3 return the
 * argument cast to CallableMemberDescriptor. Any other kind invokes the compute function of a
 * DeferredValue.
 */
package app.rendering;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;

import deferred.DeferredValue;

public final class DescriptorFunction
implements Function1
{

    /**
     * Chooses the branch in invoke; any value outside 0 to 3 falls through to the deferred-value
     * case.
     */
    public final int kind;

    public DescriptorFunction(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p)
    {
        switch (kind)
        {
            case 0:
                return Name.e( ((String)p) );

            case 1:
                ((DescriptorRendererOptions)p).m();
                ((DescriptorRendererOptions)p).j();
                ((DescriptorRendererOptions)p).setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
                ((DescriptorRendererOptions)p).setModifiers(DescriptorRendererModifier.ALL);
                return Unit.INSTANCE;

            case 2:
                return (CallableMemberDescriptor)p;

            case 3:
                return (CallableMemberDescriptor)p;

            default:
                return ((DeferredValue)p).compute.invoke();
        }
    }
}
