package app.ui2

import es.zalvivo.webel.components.WebelProfileImageDescription

/**
 * Variant picks the callback: 0 image, 1 edit, 2 delete, any other value description.
 */
class ProfileImageCallback(
    private val description: WebelProfileImageDescription,
    private val variant: Int
) : () -> Unit {
    override operator fun invoke() {
        when (variant) {
            0 -> description.onImageClick?.invoke()
            1 -> description.onEditClick?.invoke()
            2 -> description.onDeleteClick?.invoke()
            else -> description.onDescriptionClick?.invoke()
        }
    }
}
