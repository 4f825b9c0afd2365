package buffers

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Builds a little-endian buffer from the back: [space] is the free room left in front of what is
 * written, so the data grows towards offset 0 and [offset] is its length.
 */
class BufferBuilder(initialSize: Int = 1024) {
    var buffer: ByteBuffer = ByteBuffer.allocate(maxOf(initialSize, 1)).order(ByteOrder.LITTLE_ENDIAN)
    var space: Int = buffer.capacity()
    private var minAlign = 1

    fun offset(): Int = buffer.capacity() - space

    /** Makes room for [additionalBytes] plus the padding that aligns the next write to [size]. */
    fun prep(size: Int, additionalBytes: Int) {
        if (size > minAlign) minAlign = size
        val alignSize = (buffer.capacity() - space + additionalBytes).inv() + 1 and (size - 1)
        while (space < alignSize + size + additionalBytes) {
            val oldCapacity = buffer.capacity()
            val grown = ByteBuffer.allocate(oldCapacity * 2).order(ByteOrder.LITTLE_ENDIAN)
            grown.position(oldCapacity)
            buffer.position(0)
            grown.put(buffer)
            buffer = grown
            space += oldCapacity
        }
        repeat(alignSize) {
            space -= 1
            buffer.put(space, 0.toByte())
        }
    }

    fun putInt(value: Int) {
        space -= 4
        buffer.putInt(space, value)
    }
}
