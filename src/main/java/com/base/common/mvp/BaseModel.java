package com.base.common.mvp;

/**
 * Base of the MVP models; the models add their own requests.
 */
public class BaseModel {
}
