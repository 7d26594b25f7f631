package com.IxviTra.bhst3

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dormelor.dormelor_flutter_sdk.core.NativeViewFactory
import com.dormelor.dormelor_flutter_sdk.core.PluginDelegate
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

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
    private lateinit var main: ActivityController<MainActivity>
    private val launched = ArrayList<ActivityController<out Activity>>()
    private var screen = ""

    @Test
    fun start() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        println("started MainActivity")
        listen()
        for (item in System.getProperty("calls", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $item")
            run(item.split(Regex("\\s+")))
            settle()
        }
    }

    private val engine get() = main.get().flutterEngine

    private fun listen() {
        engine.dart.setMessageHandler("flutter_sdk_event") { event, _ -> println("event $event") }
        engine.dart.send("flutter_sdk_event", MethodCall("listen", null), null)
    }

    private fun run(words: List<String>) {
        val params = words.drop(1).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        when (words[0]) {
            "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(words[1].toLong()))
            "click" -> click(words.drop(1).joinToString(" "))
            "cancel" -> engine.dart.send("flutter_sdk_event", MethodCall("cancel", null), null)
            "rotate" -> {
                main = main.configurationChange(Configuration(main.get().resources.configuration).apply {
                    orientation = if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                        Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
                })
                println("MainActivity recreated")
            }
            "view" -> view(words[1], params)
            else -> MethodChannel(engine.dart, "dormelor_flutter_sdk").invokeMethod(words[0], params, object : MethodChannel.Result {
                override fun success(result: Any?) = println("result ${words[0]}: $result")
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                    println("result ${words[0]}: error $errorCode $errorMessage")
                override fun notImplemented() = println("result ${words[0]}: not implemented")
            })
        }
    }

    /** A type nothing registered reaches the plugin's view factory directly, as only that can build it. */
    private fun view(type: String, params: Map<String, String>) {
        val factory = engine.platformViewRegistry.getFactory(type)
            ?: NativeViewFactory(type, PluginDelegate(main.get(), FlutterPlugin.FlutterPluginBinding(
                main.get().applicationContext, engine.dartExecutor, engine.platformViewRegistry)))
                .also { println("no factory registered for $type") }
        val view = factory.create(main.get(), 0, params).getView()!!
        main.get().findViewById<ViewGroup>(android.R.id.content)!!.addView(view)
        settle()
        println("view $type shows: ${texts(view).joinToString(" | ")}")
    }

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("started ${type.simpleName} ${intent.extras?.keySet()?.associateWith { intent.extras!!.get(it) }}")
            launched.add(Robolectric.buildActivity(type, intent).setup())
            shadowOf(Looper.getMainLooper()).idle()
        }
        launched.filter { it.get().isFinishing }.forEach {
            println("finished ${it.get().javaClass.simpleName}")
            it.pause().stop().destroy()
            launched.remove(it)
        }
        val top = launched.lastOrNull()?.get() ?: main.get()
        val now = "${top.javaClass.simpleName}: ${texts(top.window.decorView).joinToString(" | ")}"
        if (now != screen) println("screen $now")
        screen = now
    }

    private fun click(text: String) {
        val view = (launched.map { it.get() }.reversed() + main.get())
            .firstNotNullOfOrNull { find(it.window.decorView, text) } ?: return println("nothing shows $text")
        view.performClick()
        println("clicked $text")
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ImageView -> if (view.drawable != null) listOf("[image]") else emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
