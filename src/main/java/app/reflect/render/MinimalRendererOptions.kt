/*
 * Configures descriptor renderer options with the single call m and nothing else.
 */
package app.reflect.render

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions

object MinimalRendererOptions : (DescriptorRendererOptions) -> Unit {
    override fun invoke(receiver: DescriptorRendererOptions) {
        receiver.m()
    }
}
