/*
 * Externalizable wrapper that writes a map as a zero flag byte, an int size, then alternating key
 * and value objects. It reads that same layout back.
 */
package app.serialization

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

class SerializedMap : Externalizable {
  private companion object {
    const val serialVersionUID = 0L
  }

  /**
   * Must be set before writeExternal runs; reading it unset throws.
   */
  lateinit var map: Map<*, *>

  // Deserialization yields the wrapped map itself.
  private fun readResolve(): Any = map

  override fun readExternal(input: ObjectInput) {
    val flags = input.readByte().toInt()
    // Only flags 0 is accepted, and any other byte aborts reading.
    if (flags != 0x0)
      throw InvalidObjectException("Unsupported flags value: ${flags}")
    val size = input.readInt()
    // A negative size is rejected before buildMap, which would refuse a negative capacity.
    if (size < 0) throw InvalidObjectException("Illegal size value: $size.")
    // Duplicate keys overwrite earlier ones: size 2 with the same key twice yields a one-entry
    // map.
    map = buildMap<Any, Any>(size) {
      repeat(size) {
        put(input.readObject(), input.readObject())
      }
    }
  }

  override fun writeExternal(output: ObjectOutput) {
    output.writeByte(0x0)
    output.writeInt(map.size)
    map.forEach { (key, value) ->
      output.writeObject(key)
      output.writeObject(value)
    }
  }
}
