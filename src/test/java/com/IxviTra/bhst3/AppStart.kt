package com.IxviTra.bhst3

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: Robolectric is the Android host and this plays what Dart would do, from the items in
 * -Dcalls, separated by ';':
 *   METHOD k=v ...       a call on dormelor_flutter_sdk, its result printed
 *   view TYPE k=v ...    a platform view built through the registry, put on screen, its text printed
 *   click TEXT           a click on the view showing TEXT
 *   wait MS              MS milliseconds pass on the main looper
 *   rotate               a configuration change of MainActivity
 *   cancel               the event listener cancels
 * Events, started and finished activities and the text on top are printed as they come.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private var screen = ""

    @Test
    fun start() {
        val host = Host { println("event $it") }
        println("started MainActivity")
        host.listen()
        for (item in System.getProperty("calls", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $item")
            val words = item.split(Regex("\\s+"))
            val params = words.drop(1).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
            var wait = 0L
            when (words[0]) {
                "wait" -> wait = words[1].toLong()
                "click" -> words.drop(1).joinToString(" ").let { println(if (host.click(it)) "clicked $it" else "nothing shows $it") }
                "cancel" -> host.cancel()
                "rotate" -> host.rotate().also { println("MainActivity recreated") }
                "view" -> host.view(words[1], params).let {
                    host.idle()
                    println("view ${words[1]} shows: ${texts(it).joinToString(" | ")}")
                }
                else -> host.call(words[0], params) { println("result ${words[0]}: $it") }
            }
            host.idle(wait) { println("started ${it.component?.className?.substringAfterLast('.')} ${it.extras?.let { e -> e.keySet().associateWith { k -> e.getString(k) } }}") }
            host.launched.filter { it.get().isFinishing }.forEach {
                println("finished ${it.get().javaClass.simpleName}")
                it.pause().stop().destroy()
                host.launched.remove(it)
            }
            val now = "${host.top.javaClass.simpleName}: ${texts(host.top.window.decorView).joinToString(" | ")}"
            if (now != screen) println("screen $now")
            screen = now
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ImageView -> if (view.drawable != null) listOf("[image]") else emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
