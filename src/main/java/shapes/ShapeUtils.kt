package shapes

object ShapeUtils {
    /** The number of elements of a tensor of this shape; for example [2, 3, 4] holds 24. */
    @JvmStatic
    fun capacity(shape: IntArray): Int {
        var capacity = 1
        for (dimension in shape) {
            capacity *= dimension
        }
        return capacity
    }
}
