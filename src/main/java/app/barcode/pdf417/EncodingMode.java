/*
 * Four encoding choices with no per-constant data or behavior.
 */
package app.barcode.pdf417;

public enum EncodingMode {
    AUTO,
    TEXT,
    BYTE,
    NUMERIC;

    EncodingMode() {}
}
