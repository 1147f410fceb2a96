package com.syveza.app.mvp.presenter

import com.base.common.mvp.BasePresenter
import contract.VideoCallView

/** The free call's in-call screen makes no requests of its own; it holds the screen's timers. */
class FakeVideoPresenter(view: VideoCallView) : BasePresenter<Any?, VideoCallView>(null, view)
