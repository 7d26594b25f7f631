// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/** Every callback reaches its listener on the main thread, after the call that asked for it. */
object FnAdSdk {
    const val ERROR_APP_ID = 40001
    const val ERROR_NOT_INIT = 40002
    const val ERROR_CODE_ID = 40003
    const val ERROR_NO_ACTIVITY = 40004
    internal const val SPLASH_MS = 5000L
    internal const val VIDEO_MS = 6000L

    private val main = Handler(Looper.getMainLooper())
    private var appId: String? = null

    interface InitListener {
        fun onSuccess()
        fun onFail(code: Int, message: String)
    }

    /** A blank appId fails, and leaves the SDK uninitialised. */
    fun init(context: Context, appId: String?, listener: InitListener) {
        val ok = !appId.isNullOrBlank()
        this.appId = if (ok) appId else null
        post { if (ok) listener.onSuccess() else listener.onFail(ERROR_APP_ID, "appId is blank") }
    }

    /**
     * Loads an ad for codeId: onReady gets the activity, or onError (code, message, detail) says
     * why the ad can't be had now.
     */
    internal fun load(
        activity: Activity?, codeId: String, onError: (Int, String, String) -> Unit, onReady: (Activity) -> Unit
    ) {
        val refusal = when {
            appId == null -> ERROR_NOT_INIT to "sdk is not initialised"
            codeId.isBlank() -> ERROR_CODE_ID to "codeId is blank"
            activity == null -> ERROR_NO_ACTIVITY to "no activity"
            else -> null
        }
        post { if (refusal == null) onReady(activity!!) else onError(refusal.first, refusal.second, "codeId=$codeId") }
    }

    internal fun post(delayMs: Long = 0, task: Runnable) {
        main.postDelayed(task, delayMs)
    }

    internal fun cancel(task: Runnable) = main.removeCallbacks(task)
}
