/*
 * Feeds a ViewPager2 a fixed list of fragments, one page per entry; the two constructors differ
 * only in the host handed to FragmentStateAdapter.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of fixed fragments, in the order given, held by an activity or by a fragment (then in its
 * child fragment manager).
 */
class MessagePagerAdapter : FragmentStateAdapter {

    private val fragments: List<Fragment>

    constructor(activity: FragmentActivity, fragments: List<Fragment>) : super(activity) {
        this.fragments = fragments
    }

    constructor(fragment: Fragment, fragments: List<Fragment>) : super(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount() = fragments.size

    /**
     * The pager asks by position, which indexes the given list as is.
     */
    override fun createFragment(position: Int) = fragments[position]
}
