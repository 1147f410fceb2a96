/*
 * Builds the banner library's page holders by inflating the shared page layout unattached, so the
 * parent's layout params apply. Subclasses bind each page; the holder only exposes the view.
 */
package banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import com.youth.banner.adapter.BannerAdapter

/**
 * A banner whose pages are the icon-and-two-lines page layout; subclasses fill each page.
 */
abstract class BaseBannerAdapter<T>(list: List<T>) : BannerAdapter<T, BannerViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner_page, parent, false))
}

class BannerViewHolder(val view: View) : RecyclerView.ViewHolder(view)
