// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api.flow.model

import android.app.Activity
import android.view.View
import com.fn.sdk.api.Placeholder
import com.fn.sdk.api.flow.FnFlowAdListener

/** One flow ad: [render] builds its view, which reports its exposure once it is on screen. */
class FnFlowData<T>(private val activity: Activity, private val text: String, private val listener: FnFlowAdListener) {
    var views: View? = null
        private set

    fun render() {
        val view = Placeholder(activity, text) { listener.onClick() }
        view.button("close") {
            view.remove()
            listener.onClose(this)
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                view.removeOnAttachStateChangeListener(this)
                listener.onExposure()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        views = view
    }
}
