package com.syveza.app.mvp.presenter

import com.base.common.mvp.BasePresenter
import contract.VideoCallEndView

/** The paid call's summary makes no requests of its own (the feedback goes through CommonVM). */
class VideoCallEndPresenter(view: VideoCallEndView) : BasePresenter<Any?, VideoCallEndView>(null, view)
