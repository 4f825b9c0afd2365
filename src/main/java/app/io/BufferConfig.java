/*
 * Pairs a data reader with a mutable buffer size that starts at 262144.
 */
package app.io;

import streams.DataReader;

public final class BufferConfig {

    public final DataReader reader;
    public long bufferSize;

    public BufferConfig(DataReader reader) {
        this.reader = reader;
        this.bufferSize = 262144L;
    }
}
