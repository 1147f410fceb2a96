/*
 * An empty model type; everything it does comes from BaseModel.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

public class SettingModel extends BaseModel {
}
