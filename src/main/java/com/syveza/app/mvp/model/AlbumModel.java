/*
 * Declares a model with no members of its own; all behavior comes from BaseModel.
 */
package com.syveza.app.mvp.model;

import com.base.common.mvp.BaseModel;

public class AlbumModel extends BaseModel {
}
