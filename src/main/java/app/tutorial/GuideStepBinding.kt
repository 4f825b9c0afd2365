package app.tutorial

/** One page of the tutorial: its title, its image and the text under it. */
class GuideStepBinding(
    val title: String,
    val imageRes: Int,
    val subtitle: String
)
