/*
 * Holds a scale, a packed Long transformOrigin and an animationSpec as one value, compared and
 * hashed over all three fields.
 */
package app.lambdas

class TransformScale		constructor(
	@JvmField val scale: Float,
	@JvmField val transformOrigin: Long,
	@JvmField val animationSpec: y.d0_2<Float>,
)
{
	override fun equals(other: Any?): Boolean {
		return if (this === other) {
			true
		} else if (other !is TransformScale) {
			false
		}		else {
			// compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
			if (scale.compareTo(other.scale) != 0) {
				false
			}			else {
				transformOrigin == other.transformOrigin &&
				this.animationSpec == other.animationSpec
			}		}
	}

	override fun hashCode(): Int {
		val result = scale.toBits() * 31
		// The Long is folded to an Int by XOR-ing its high half into its low half, then mixed with
		// factor 31.
		return animationSpec.hashCode() + ((transformOrigin xor (transformOrigin ushr 32)).toInt() + result) * 31
	}

	override fun toString(): String {
		return "Scale(scale=" + scale + ", transformOrigin=" + n1.b1_2.c(transformOrigin) + ", animationSpec=" + animationSpec + ")"
	}
}
