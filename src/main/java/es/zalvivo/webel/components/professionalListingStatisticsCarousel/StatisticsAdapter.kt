/*
 * Fills one recycled row per ListingLevelModel. onBindViewHolder chooses an icon, a figure and a
 * title from the entry's section, with titles built through StringManager, then shows only the
 * parts that were set. The list given to the constructor is read on every bind, so changes to it
 * appear only after the adapter is notified.
 */
package es.zalvivo.webel.components.professionalListingStatisticsCarousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.badges.FormatFloat
import app.bindings.ItemProfessionalListingStatisticBinding
import app.dimens.UiUtils
import app.model.ProfileSection
import app.model.formatFloat
import app.rendering.ListingLevelModel
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

/**
 * The entries of WebelProfessionalListingStatisticsCarousel: an icon where the section has one, the
 * figure and its title. A tap hands the entry's section to [onClick].
 */
class StatisticsAdapter(
    private val items: List<ListingLevelModel>,
    private val onClick: (ProfileSection) -> Unit
) : RecyclerView.Adapter<StatisticsAdapter.StatisticViewHolder>() {

    class StatisticViewHolder(val binding: ItemProfessionalListingStatisticBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticViewHolder =
        StatisticViewHolder(ItemProfessionalListingStatisticBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StatisticViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        val formatter = StringManager.getInstance()
        // A missing value counts as 0: REVIEWS and SERVICES then show a count of 0, and LEVEL
        // shows level 1, because coerceIn(1, 4) lifts 0 to 1.
        val value = item.value ?: 0
        var icon: Int? = null
        var figure: String? = null
        val title: String
        // Every branch has to assign title, since it is a val that is read after the when.
        when (item.section) {
            ProfileSection.TOP_PROFILE -> {
                icon = R.drawable.ic_prof_top_coloured
                title = formatter.getText(R.string.statistics_top_profile)
            }
            ProfileSection.LEVEL -> {
                // Levels run from 1 to 4; anything else shows the nearest one.
                val level = value.coerceIn(1, 4)
                // level - 1 turns the 1-based level into a list index, so level 3 picks
                // ic_listing_level_3 and listing_level_3.
                icon = listOf(R.drawable.ic_listing_level_1, R.drawable.ic_listing_level_2, R.drawable.ic_listing_level_3, R.drawable.ic_listing_level_4)[level - 1]
                title = formatter.getText(listOf(R.string.listing_level_1, R.string.listing_level_2, R.string.listing_level_3, R.string.listing_level_4)[level - 1])
            }
            ProfileSection.REVIEWS -> {
                // The average is shown with one decimal as the figure, and the rating count goes
                // into the title. A null average is formatted as 0.
                figure = (item.average ?: 0f).formatFloat(1)
                title = formatter.formatTemplate(formatter.getText(R.string.num_ratings), StringManagerVariables(numberLong = FormatFloat(value.toFloat())))
            }
            ProfileSection.SERVICES -> {
                // The plural form follows value, so 1 and 5 services can read differently. This
                // entry has no icon and no figure.
                title = formatter.formatTemplate(formatter.getQuantityText(R.plurals.num_services, value), StringManagerVariables(numbers = FormatFloat(value.toFloat())))
            }
            ProfileSection.REPEATING -> {
                figure = "$value%"
                title = formatter.getText(R.string.repeat)
            }
            ProfileSection.VERIFIED -> {
                icon = R.drawable.ic_verified
                title = formatter.getText(R.string.verified_pro_account)
            }
        }
        // Visibility is set both ways because holders are reused; otherwise a row could keep the
        // icon or figure of an entry it showed earlier.
        if (icon != null) {
            binding.ivIcon.setImageResource(icon)
            binding.ivIcon.visibility = View.VISIBLE
        } else {
            binding.ivIcon.visibility = View.GONE
        }
        binding.txtValue.text = figure
        binding.txtValue.visibility = if (figure != null) View.VISIBLE else View.GONE
        binding.txtTitle.text = title
        UiUtils.setOnSafeClickListener(binding.root) { onClick(item.section) }
    }
}
