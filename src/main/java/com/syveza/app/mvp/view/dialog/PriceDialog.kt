package com.syveza.app.mvp.view.dialog

/** The reason a paid message or call is refused, shown in the one-button message dialog (type -1). */
typealias PriceDialog = MessageDialog
