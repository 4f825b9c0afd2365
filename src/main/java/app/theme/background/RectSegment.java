package app.theme.background;

import android.graphics.Shader;

/**
 * A bar segment of a progress bar, from start to end; a null shader draws it inactive.
 */
public final class RectSegment extends ShaderProvider {
    public final Shader shader;
    public final float start;
    public final float end;

    public RectSegment(Shader shader, float start, float end) {
        this.shader = shader;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Shader getShader() {
        return this.shader;
    }
}
