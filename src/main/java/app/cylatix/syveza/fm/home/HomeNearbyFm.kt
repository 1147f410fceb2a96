/*
 * Same grid, paging and clicks as the recommended page; only the request differs, going to
 * loadNearby.
 */
package app.cylatix.syveza.fm.home

import app.cylatix.syveza.mvvm.vm.HomeVM

/**
 * The users of one's own region, shown as the recommended ones are.
 */
class HomeNearbyFm : HomeRecommendFm() {

    override fun load(vm: HomeVM, offset: Int) = vm.loadNearby(offset)
}
