/*
 * Reuses the follow list, swapping only the LiveData it reads and the load call for the fans ones.
 */
package app.cylatix.syveza.fm

import app.cylatix.syveza.mvvm.vm.FollowVM

/**
 * The users who follow one, shown as the following tab shows its users.
 */
class FansFm : FollowFm() {

    override fun result(vm: FollowVM) = vm.fansResult

    override fun load(vm: FollowVM, offset: Int) = vm.loadFans(offset)
}
