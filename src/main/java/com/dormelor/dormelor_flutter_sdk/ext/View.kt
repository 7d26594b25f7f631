/*
 * Extensions that make a view visible or remove it from layout.
 */
package com.dormelor.dormelor_flutter_sdk.ext

import android.view.View

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beGone() {
    visibility = View.GONE
}
