/*
 * Adds no fields or methods, so it works exactly like BaseModel.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

public class HomeVideoRecommendModel extends BaseModel {
}
