package app.webel.util

import shapes.ShapeUtils

/** A float tensor in row-major order: its shape, its element count and its data. */
class Tensor(var shape: IntArray) {
    var size: Int = ShapeUtils.capacity(shape)
    var data: FloatArray = FloatArray(size)
}
