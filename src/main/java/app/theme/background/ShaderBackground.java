/*
 * Holds a shader alongside size and drawable fields, all public and mutable. getShader returns the
 * shader field directly, which is null until something assigns it.
 */
package app.theme.background;

import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ShaderBackground extends ShaderProvider {
    public Shader shader;
    public float width;
    public float height;
    public Drawable drawable;

    @Override
    public final Shader getShader() {
        return this.shader;
    }
}
