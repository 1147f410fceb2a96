/*
 * Empty AppGlideModule subclass that overrides none of Glide's default configuration hooks.
 */
package com.example.common.base.glide

import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule() {

}
