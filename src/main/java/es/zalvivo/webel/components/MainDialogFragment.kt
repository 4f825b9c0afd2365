package es.zalvivo.webel.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.model.ImageUtils.loadImage
import es.zalvivo.webel.databinding.DialogMainBinding

/**
 * A modal with a picture (a drawable, or an image URL), a title, a subtitle and one action button
 * that closes it. With neither picture given the image is hidden. The values are kept in its
 * arguments, so the dialog the framework recreates through the no-argument constructor has them too.
 */
class MainDialogFragment() : DialogFragment() {
    constructor(
        imageUrl: String? = null,
        imageRes: Int? = null,
        title: String,
        subtitle: String,
        firstActionText: String,
    ) : this() {
        arguments = bundleOf("imageUrl" to imageUrl, "imageRes" to imageRes, "title" to title, "subtitle" to subtitle, "firstActionText" to firstActionText)
    }

    private val imageUrl: String? get() = requireArguments().getString("imageUrl")
    private val imageRes: Int? get() = requireArguments().getInt("imageRes").takeIf { it != 0 }
    private val title: String get() = requireArguments().getString("title").orEmpty()
    private val subtitle: String get() = requireArguments().getString("subtitle").orEmpty()
    private val firstActionText: String get() = requireArguments().getString("firstActionText").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogMainBinding.inflate(inflater, container, false)
        when {
            imageRes != null -> binding.ivImage.setImageResource(imageRes!!)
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
