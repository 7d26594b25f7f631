// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api.contentalliance

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fn.sdk.api.FnAdSdk
import com.fn.sdk.api.Placeholder

/**
 * The feed's page, holding one video. Page callbacks follow the fragment's lifecycle; the video
 * starts at the first resume, pauses and resumes with the page, and completes after its length.
 */
class FeedFragment : Fragment() {
    var codeId = ""
    var listener: AllianceListener? = null
    private val item get() = FnContentAllianceData.ContentItem(codeId, 1)
    private var remaining = FnAdSdk.VIDEO_MS
    private var started = false
    private var playingSince = -1L
    private val complete = Runnable {
        playingSince = -1L
        remaining = 0
        listener?.onVideoPlayCompleted(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener?.onPageEnter(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Placeholder(requireContext(), "feed $codeId video ${item.position}") {}

    override fun onResume() {
        super.onResume()
        listener?.onPageResume(item)
        if (remaining <= 0) return
        if (started) listener?.onVideoPlayResume(item) else listener?.onVideoPlayStart(item)
        started = true
        playingSince = SystemClock.uptimeMillis()
        FnAdSdk.post(remaining, complete)
    }

    override fun onPause() {
        super.onPause()
        listener?.onPagePause(item)
        if (playingSince < 0) return
        FnAdSdk.cancel(complete)
        remaining -= SystemClock.uptimeMillis() - playingSince
        playingSince = -1L
        listener?.onVideoPlayPaused(item)
    }

    override fun onDestroy() {
        FnAdSdk.cancel(complete)
        listener?.onPageLeave(item)
        super.onDestroy()
    }
}
