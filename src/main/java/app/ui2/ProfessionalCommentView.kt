/*
 * Displays a professional's comment text under a title that is chosen by the current user's role.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.AppPreferences
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentProfessionalCommentBinding

class ProfessionalCommentView(activity: BaseListActivity) : ConstraintLayout(activity) {

  private val binding: ComponentProfessionalCommentBinding

  init {
    val root = LayoutInflater.from(context).inflate(R.layout.component_professional_comment, this, false) as ConstraintLayout
    addView(root)
    binding = ComponentProfessionalCommentBinding.bind(root)
  }

  /**
   * The title is picked again on each call: client users get professional_comments and all other
   * users get professional_my_comments. The description is shown as given, so an empty string
   * leaves the text blank.
   */
  fun setDescription(description: String) {
    binding.txtTitle.text = StringManagerProvider.get().getText(if (AppPreferences.isClientUser(context)) R.string.professional_comments else R.string.professional_my_comments)
    binding.txt1.text = description
  }
}
