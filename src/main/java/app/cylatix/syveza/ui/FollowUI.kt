/*
 * Hosts two swipeable pages in a ViewPager2 with two text tabs above them: FollowFm at index 0 and
 * FansFm at index 1. The boolean "key_param" extra picks the starting page. Tab taps only change
 * the pager page. A page-change callback then restyles both tabs, so swipes and taps end with the
 * same tab highlighted.
 */
package app.cylatix.syveza.ui

import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.fm.FansFm
import app.cylatix.syveza.fm.FollowFm
import app.cylatix.syveza.mvvm.vm.FollowVM
import adapter.MessagePagerAdapter
import ui.binding.TabPagerBinding

class FollowUI : TransparentStatusBar2UI<TabPagerBinding>() {

    private val viewModel: FollowVM by viewModels()
    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onInit() {
        super.onInit()
        observeViewModels(viewModel)
    }

    override fun initView() {
        super.initView()
        val param = intent.getBooleanExtra("key_param", false)
        val fragments = arrayOf(FollowFm(), FansFm())
        // The limit equals the page count, so both fragments stay built while the user switches
        // between them.
        binding.viewPage.offscreenPageLimit = fragments.size
        binding.viewPage.adapter = MessagePagerAdapter(this, listOf(*fragments))
        binding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabIndicator(position)
            }
        })
        // A true extra opens the first page and anything else opens the second. It jumps there
        // without animating.
        binding.viewPage.setCurrentItem(if (param == true) 0 else 1, false)
        binding.flTitleBack.setOnClickListener(this::onBackClick)
        binding.tvTab1.setOnClickListener(this::onTab1Click)
        binding.tvTab2.setOnClickListener(this::onTab2Click)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onTab1Click(view: View) {
        // Only the page is switched here; the tab highlight is updated by the page-change
        // callback.
        binding.viewPage.setCurrentItem(0)
    }

    private fun onTab2Click(view: View) {
        binding.viewPage.setCurrentItem(1)
    }

    private fun updateTabIndicator(position: Int) {
        // The selected tab gets dark text and a visible indicator, while the other gets light grey
        // text and an INVISIBLE indicator, which keeps its layout space.
        when (position) {
            0 -> {
                binding.tvTab1.setTextColor(Color.parseColor("#333333"))
                binding.tab1Indicator.visibility = View.VISIBLE
                binding.tvTab2.setTextColor(Color.parseColor("#BCBCBC"))
                binding.tab2Indicator.visibility = View.INVISIBLE
            }

            1 -> {
                binding.tvTab2.setTextColor(Color.parseColor("#333333"))
                binding.tab2Indicator.visibility = View.VISIBLE
                binding.tvTab1.setTextColor(Color.parseColor("#BCBCBC"))
                binding.tab1Indicator.visibility = View.INVISIBLE
            }
        }
    }
}
