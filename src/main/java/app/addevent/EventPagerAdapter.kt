/*
 * ViewPager2 adapter whose pages come from a mutable list of fragments, filled through
 * addFragmentIfAbsent and looked up by class.
 */
package app.addevent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.dialogs.BaseFragment

class EventPagerAdapter : FragmentStateAdapter {
    val fragments = ArrayList<BaseFragment>()

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(fragmentManager, lifecycle)
    constructor(fa: FragmentActivity) : super(fa.supportFragmentManager, fa.lifecycle)

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    fun addFragmentIfAbsent(fragment: BaseFragment): Pair<Int, Boolean> {
        // A fragment counts as present when an entry has the same runtime class, so at most one
        // fragment per class is kept.
        val position = fragments.indexOfFirst { it::class.java == fragment::class.java }.takeIf { it >= 0 }
        return when {
            // Returns the position and whether it already existed. For example, adding a second
            // instance of an existing class at index 1 returns 1 to true and is not inserted.
            position != null -> position to true
            else -> {
                fragments += fragment
                notifyItemInserted(fragments.lastIndex)
                fragments.lastIndex to false
            }
        }
    }

    /**
     * Matches the exact runtime class, not subclasses, and returns null when no such fragment was
     * added.
     */
    fun <T : BaseFragment> findFragment(type: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return fragments.find { it::class.java == type } as T?
    }
}
