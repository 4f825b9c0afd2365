package es.zalvivo.webel.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.model.ImageUtils.loadImage
import es.zalvivo.webel.databinding.DialogMainBinding

/**
 * A modal with a picture (a drawable, or an image URL), a title, a subtitle and one action button
 * that closes it. With neither picture given the image is hidden.
 */
class MainDialogFragment(
    private val imageUrl: String? = null,
    private val imageRes: Int? = null,
    private val title: String,
    private val subtitle: String,
    private val firstActionText: String,
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogMainBinding.inflate(inflater, container, false)
        when {
            imageRes != null -> binding.ivImage.setImageResource(imageRes)
            imageUrl != null -> binding.ivImage.loadImage(imageUrl)
            else -> binding.ivImage.visibility = View.GONE
        }
        binding.txtTitle.text = title
        binding.txtSubTitle.text = subtitle
        binding.btnFirstAction.text = firstActionText
        binding.btnFirstAction.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        const val TAG = "MainDialogFragment"
    }
}
