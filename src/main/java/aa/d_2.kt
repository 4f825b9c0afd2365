package aa

/**
 * Settings of the photo viewer's touch handler: a holds the image's fitted matrix once the first
 * touch has recorded it, b is scratch room for a matrix's nine values, f the largest zoom over the
 * fitted size.
 */
class d_2 {
    @JvmField var a: Any? = null
    @JvmField var b: FloatArray = FloatArray(9)
    @JvmField var f: Float = 4.0f
}
