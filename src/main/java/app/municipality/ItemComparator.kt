/*
 * Orders list items for sorting: each mode casts both arguments to one model type and compares one
 * field. Most modes are ascending, while modes 0 and 6 pass the arguments swapped to sort
 * descending. The default mode 9 compares Breadcrumb timestamps, and any mode above 10 falls back
 * to SortableItem values. Items of the wrong type make the cast throw ClassCastException.
 */
package app.municipality

import app.ui.callbacks2.CancelDateItem
import es.zalvivo.webel.models.internal.calendar.CalendarEvent
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.city.WorkArea
import es.zalvivo.webel.models.internal.favorite.FavoriteFolder
import es.zalvivo.webel.models.internal.service.ClientListing
import io.sentry.Breadcrumb
import sorting.SortableItem
import collections.CollectionUtils
import java.util.Comparator
import java.util.Date
import java.util.Locale

// mode selects which comparison is applied
class ItemComparator(private val mode: Int = 9) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (mode) {
            // Favorites first
            0 -> CollectionUtils.compare((b as Address).favorite, (a as Address).favorite)
            1 -> CollectionUtils.compare(a as String, b as String)
            2 -> CollectionUtils.compare((a as WorkArea).name, (b as WorkArea).name)
            3 -> CollectionUtils.compare((a as CalendarEvent).startMinutes, (b as CalendarEvent).startMinutes)
            4 -> CollectionUtils.compare((a as CalendarEvent).startMinutes, (b as CalendarEvent).startMinutes)
            5 -> CollectionUtils.compare((a as ClientListing).listingData.categoryName, (b as ClientListing).listingData.categoryName)
            // Most recently updated first
            6 -> CollectionUtils.compare((b as FavoriteFolder).updatedAt, (a as FavoriteFolder).updatedAt)
            // Lowercasing with Locale.ROOT makes the name order case-insensitive regardless of the
            // device language.
            7 -> CollectionUtils.compare((a as WorkArea).name.lowercase(Locale.ROOT), (b as WorkArea).name.lowercase(Locale.ROOT))
            8 -> CollectionUtils.compare((a as CancelDateItem).date, (b as CancelDateItem).date)
            9 -> ((a as Breadcrumb).timestamp.clone() as Date).compareTo((b as Breadcrumb).timestamp.clone() as Date)
            // Compares the strings while skipping their first four characters
            10 -> {
                val length1 = (a as String).length
                val length2 = (b as String).length
                val minLength = minOf(length1, length2)
                // Starts past the first four characters, so "abcdX" against "wxyzA" returns 1
                // because 'X' follows 'A', even though 'a' precedes 'w'.
                var index = 4

                while (index < minLength) {
                    val char1 = a[index]
                    val char2 = b[index]

                    if (char1 != char2) {
                        return if (char1 < char2) -1 else 1
                    }

                    index++
                }

                // All compared characters matched, so length decides: "abcd" against "wxyzQ" gives
                // -1, and equal lengths that differ only in the first four characters give 0.
                if (length1 == length2) 0 else if (length1 < length2) -1 else 1
            }
            else -> CollectionUtils.compare((a as SortableItem).value, (b as SortableItem).value)
        }
    }

}
