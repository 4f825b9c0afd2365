package common;

/**
 * A helper the fallback logging provider creates as it starts; kind tells which one (callers
 * only construct it).
 */
public final class CodedObject {
    public final int kind;

    public CodedObject(int kind) {
        this.kind = kind;
    }
}
