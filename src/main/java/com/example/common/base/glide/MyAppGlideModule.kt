package com.example.common.base.glide

import t3.aasdds_2

/**
 * Declares nothing of its own, so all behaviour comes from the base class.
 */
class MyAppGlideModule : aasdds_2() {

}
