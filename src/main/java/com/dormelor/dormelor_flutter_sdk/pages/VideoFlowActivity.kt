/*
 * Hosts a content feed for the "posId" position in a full-screen window with no title. onCreate
 * sets up the window and layout, then requests the content. The SDK returns the view through
 * onLoadView, which swaps it into the container as a Fragment. Page and video lifecycle callbacks
 * are logged and sent to AdEventHandler as AdEvents named after the callback. Errors and timeouts
 * close the page and are sent as AdErrorEvents, with the numeric code turned into a string.
 */
package com.dormelor.dormelor_flutter_sdk.pages

import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.fn.sdk.api.contentalliance.AllianceListener
import com.fn.sdk.api.contentalliance.FnContentAllianceAd
import com.fn.sdk.api.contentalliance.FnContentAllianceData
import com.dormelor.dormelor_flutter_sdk.R
import com.dormelor.dormelor_flutter_sdk.core.event.AdErrorEvent
import com.dormelor.dormelor_flutter_sdk.core.event.AdEvent
import com.dormelor.dormelor_flutter_sdk.core.event.AdEventHandler

class VideoFlowActivity : AppCompatActivity(), AllianceListener {

    /**
     * A missing extra becomes empty and is passed to the SDK as is; unlike the splash page, there
     * is no early exit.
     */
    private val intentCodeId by lazy { intent.getStringExtra("posId") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window's own background drawable, so only the layout draws behind the
        // content.
        window.setBackgroundDrawable(null)
        // Window features must be requested before setContentView adds content, so this order must
        // stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_video_flow)
        showAd()
    }

    private fun showAd() {

        // This activity is both the context and the listener, so every callback below arrives
        // here.
        FnContentAllianceAd().loadAd(this, intentCodeId, this)
    }

    /**
     * The item is only logged; the event carries just the position id and the callback name, as in
     * each page and video callback below.
     */
    override fun onPageEnter(item: FnContentAllianceData.ContentItem?) {
        Log.d("DormeLor", "页面Enter:" + item)
        AdEventHandler.instance?.sendEvent(
            AdEvent(intentCodeId, "onPageEnter")
        )
    }

    override fun onPageResume(item: FnContentAllianceData.ContentItem?) {
        Log.d("DormeLor", "页面Resume:" + item)
        AdEventHandler.instance?.sendEvent(
            AdEvent(intentCodeId, "onPageResume")
        )
    }

    override fun onPagePause(item: FnContentAllianceData.ContentItem?) {
        Log.d("DormeLor", "页面Pause" + item)
        AdEventHandler.instance?.sendEvent(
            AdEvent(intentCodeId, "onPagePause")
        )
    }

    override fun onPageLeave(item: FnContentAllianceData.ContentItem?) {
        Log.d("DormeLor", "页面Leave: " + item)
        AdEventHandler.instance?.sendEvent(
            AdEvent(intentCodeId, "onPageLeave")
        )
    }

    override fun onVideoPlayStart(item: FnContentAllianceData.ContentItem?) {
        Log.d("DormeLor", "视频PlayStart: " + item)
        AdEventHandler.instance?.sendEvent(
            AdEvent(intentCodeId, "onVideoPlayStart")
        )
    }

    override fun onVideoPlayPaused(item: FnContentAllianceData.ContentItem?) {
        Log.d("DormeLor", "视频PlayPaused: " + item)
        AdEventHandler.instance?.sendEvent(
            AdEvent(intentCodeId, "onVideoPlayPaused")
        )
    }

    override fun onVideoPlayResume(item: FnContentAllianceData.ContentItem?) {
        Log.d("DormeLor", "视频PlayResume: " + item)
        AdEventHandler.instance?.sendEvent(
            AdEvent(intentCodeId, "onVideoPlayResume")
        )
    }

    override fun onVideoPlayCompleted(item: FnContentAllianceData.ContentItem?) {
        Log.d("DormeLor", "视频PlayCompleted: " + item)
        AdEventHandler.instance?.sendEvent(
            AdEvent(intentCodeId, "onVideoPlayCompleted")
        )
    }

    override fun onVideoPlayError(item: FnContentAllianceData.ContentItem?) {
        Log.d("DormeLor", "视频PlayError: " + item)
        AdEventHandler.instance?.sendEvent(
            AdEvent(intentCodeId, "onVideoPlayError")
        )
    }

    override fun onError(code: Int, msg: String?, detail: String?) {
        // A load error closes the page, as a timeout does, and is sent on.
        finishPage()
        // Null msg or detail appear as "null" in the joined message.
        AdEventHandler.instance?.sendEvent(AdErrorEvent(intentCodeId, code.toString(), "$msg $detail"))
    }

    /**
     * Replaces whatever is in the container with the Fragment the SDK delivers.
     * commitAllowingStateLoss lets this run even after the activity's state is saved, but the
     * change may then be lost on restore.
     */
    override fun onLoadView(data: FnContentAllianceData<*>?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, data?.item as Fragment)
            .commitAllowingStateLoss()
    }

    /**
     * The codeId argument is ignored in favour of the intent's id. A null errorMsg becomes the
     * text "null" through toString().
     */
    override fun onTimeOut(codeId: String?, errorCode: Int, errorMsg: String?) {
        finishPage()
        AdEventHandler.instance?.sendEvent(
            AdErrorEvent(
                intentCodeId,
                errorCode.toString(),
                errorMsg.toString()
            )
        )
    }

    private fun finishPage() {
        // Uses the same exit transition as the splash page: no enter animation, and this page
        // fades out.
        finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }
}
