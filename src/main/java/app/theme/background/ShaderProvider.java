/*
 * Base type whose subclasses supply a Shader through getShader.
 */
package app.theme.background;

import android.graphics.Shader;

public abstract class ShaderProvider {
    public abstract Shader getShader();
}
