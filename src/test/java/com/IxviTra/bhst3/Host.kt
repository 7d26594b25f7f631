package com.IxviTra.bhst3

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dormelor.dormelor_flutter_sdk.core.NativeViewFactory
import com.dormelor.dormelor_flutter_sdk.core.PluginDelegate
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The host's part, for the start and the tests: Robolectric launches MainActivity and whatever the
 * app starts, and this end of the channels plays what Dart would do.
 */
class Host(private val onEvent: (Any?) -> Unit = {}) {
    var main: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        private set
    val launched = ArrayList<ActivityController<out Activity>>()
    val events = ArrayList<Map<*, *>>()
    private val engine get() = main.get().flutterEngine

    fun listen() {
        engine.dart.setMessageHandler("flutter_sdk_event") { event, _ ->
            events.add(event as Map<*, *>)
            onEvent(event)
        }
        engine.dart.send("flutter_sdk_event", MethodCall("listen", null), null)
    }

    fun cancel() = engine.dart.send("flutter_sdk_event", MethodCall("cancel", null), null)

    /** Sends a call on dormelor_flutter_sdk; its reply, once it comes, goes to onReply as text. */
    fun call(method: String, params: Map<String, String> = emptyMap(), onReply: (String) -> Unit = {}) =
        MethodChannel(engine.dart, "dormelor_flutter_sdk").invokeMethod(method, params, object : MethodChannel.Result {
            override fun success(result: Any?) = onReply("$result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                onReply("error $errorCode $errorMessage")
            override fun notImplemented() = onReply("not implemented")
        })

    /** Builds a platform view of the type through the registry and puts it on screen. */
    fun view(type: String, params: Map<String, String>): View {
        val factory = engine.platformViewRegistry.getFactory(type)
            // The plugin registers only its two types: any other reaches its factory directly.
            ?: NativeViewFactory(type, PluginDelegate(main.get(), FlutterPlugin.FlutterPluginBinding(
                main.get().applicationContext, engine.dartExecutor, engine.platformViewRegistry)))
        val view = factory.create(main.get(), 0, params).getView()!!
        main.get().findViewById<ViewGroup>(android.R.id.content)!!.addView(view)
        return view
    }

    fun rotate() {
        main = main.configurationChange(Configuration(main.get().resources.configuration).apply {
            orientation = if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
        })
    }

    /** Lets ms pass on the main looper, and launches each activity the app asked to start. */
    fun idle(ms: Long = 0, onStart: (Intent) -> Unit = {}) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        while (true) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            onStart(intent)
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            launched.add(Robolectric.buildActivity(type, intent).setup())
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    val top: Activity get() = launched.lastOrNull { !it.get().isFinishing }?.get() ?: main.get()

    fun click(text: String): Boolean {
        val view = (launched.map { it.get() }.reversed() + main.get())
            .firstNotNullOfOrNull { find(it.window.decorView, text) } ?: return false
        return view.performClick()
    }

    fun actions() = events.map { it["action"] }

    companion object {
        fun find(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }
    }
}
