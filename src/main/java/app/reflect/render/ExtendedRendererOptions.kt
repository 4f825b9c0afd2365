/*
 * Configures descriptor renderer options by calling m, then d with an empty set, then o.
 */
package app.reflect.render

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions

object ExtendedRendererOptions : (DescriptorRendererOptions) -> Unit {
    override fun invoke(receiver: DescriptorRendererOptions) {
        receiver.m()
        receiver.d(emptySet())
        receiver.o()
    }
}
