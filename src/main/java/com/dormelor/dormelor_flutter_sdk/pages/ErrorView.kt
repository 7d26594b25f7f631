/*
 * Platform view that shows a plain text message in a FrameLayout built on the plugin delegate's
 * activity.
 */
package com.dormelor.dormelor_flutter_sdk.pages

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dormelor.dormelor_flutter_sdk.core.PluginDelegate
import io.flutter.plugin.platform.PlatformView

class ErrorView(private val message: String, pluginDelegate: PluginDelegate) : PlatformView {
    private val context: Context = pluginDelegate.activity

    private val frameLayout = FrameLayout(context)

    /**
     * A new TextView is created and added on each call, and dispose removes it again.
     */
    override fun getView(): View? {
        val textView = TextView(context)
        textView.text = message
        frameLayout.addView(textView)
        return frameLayout
    }

    override fun dispose() {
        frameLayout.removeAllViews()
    }
}
