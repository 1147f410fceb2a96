/*
 * Declares a model subclass with no members beyond what BaseModel provides.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

public class RechargeModel extends BaseModel {
}
