package support;

/**
 * A helper the logging providers create as they start; kind tells which one (callers only
 * construct it).
 */
public final class CodedComponent {
    public final int kind;

    public CodedComponent(int kind) {
        this.kind = kind;
    }
}
