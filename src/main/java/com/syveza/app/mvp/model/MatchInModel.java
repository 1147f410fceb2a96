/*
 * An empty BaseModel subclass; any state or logic is inherited.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

public class MatchInModel extends BaseModel {
}
