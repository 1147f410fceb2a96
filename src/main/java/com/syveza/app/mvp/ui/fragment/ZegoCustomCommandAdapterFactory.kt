/*
 * Supplier that creates a new ZegoCustomCommandAdapter on each invocation.
 */
package com.syveza.app.mvp.ui.fragment

import com.syveza.app.mvp.ui.adapter.ZegoCustomCommandAdapter

object ZegoCustomCommandAdapterFactory : () -> ZegoCustomCommandAdapter {
    override fun invoke() = ZegoCustomCommandAdapter()
}
