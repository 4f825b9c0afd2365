/*
 * Configures descriptor renderer options by calling m and then d with an empty set.
 */
package app.reflect.render

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions

object PlainRendererOptions : (DescriptorRendererOptions) -> Unit {
    override fun invoke(receiver: DescriptorRendererOptions) {
        receiver.m()
        receiver.d(emptySet())
    }
}
