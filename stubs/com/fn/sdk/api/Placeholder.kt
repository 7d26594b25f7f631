// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A solid box naming the ad (a click on it is the ad's click) and, where the ad can be closed or
 * skipped, a button with that word. With no container it goes over the activity's content.
 */
internal class Placeholder(context: Context, text: String, onClick: () -> Unit) : LinearLayout(context) {
    private val button = Button(context).apply {
        setBackgroundColor(0xFFFFC107.toInt())
        setTextColor(Color.BLACK)
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(0xFF1565C0.toInt())
        val box = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            textSize = 20f
            setPadding(32, 32, 32, 32)
            setOnClickListener { onClick() }
        }
        addView(box, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun button(word: String, onPress: () -> Unit): Placeholder {
        button.text = word
        button.setOnClickListener { onPress() }
        if (button.parent == null) addView(button)
        return this
    }

    fun show(activity: Activity, container: ViewGroup?) {
        val parent = container ?: activity.findViewById<ViewGroup>(android.R.id.content)!!
        parent.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun remove() {
        (parent as ViewGroup?)?.removeView(this)
    }
}
