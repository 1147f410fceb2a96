/*
 * Single shared model instance whose behavior comes entirely from BaseModel.
 */
package com.syveza.app.mvp.model

import com.base.common.mvp.BaseModel

object UpdateModel : BaseModel()
