package io.sentry

import android.view.View

/**
 * The views of an image cell of the gallery lists: the clickable card and its image. variant tells
 * which cell layout they come from.
 */
class CardImageBinding(val variant: Int, val card: View, val image: View)
