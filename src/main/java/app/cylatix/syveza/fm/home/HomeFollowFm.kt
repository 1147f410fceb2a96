/*
 * Shows the follow screen's list as a home-tab page and lets the tab attach a scroll listener to
 * it before its view exists.
 */
package app.cylatix.syveza.fm.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.syveza.fm.FollowFm

/**
 * The users one follows, as the home tab's first page: the follow screen's list, whose scrolling
 * the tab watches.
 */
class HomeFollowFm : FollowFm() {

    private var scrollListener: RecyclerView.OnScrollListener? = null

    /** The list reports its scrolling to [listener] once it is shown. */
    fun withScrollListener(listener: RecyclerView.OnScrollListener): Fragment {
        scrollListener = listener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the parent's setup on every view creation, so the kept listener is added
        // again to each new list.
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
    }
}
