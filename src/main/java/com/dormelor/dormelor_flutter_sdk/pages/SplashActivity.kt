/*
 * Shows a splash ad for the position id given in the "posId" extra, with an optional logo named by
 * the "logo" extra. onCreate inflates the layout, binds the views, sets up the logo, then requests
 * the ad into the container while an 8-second countdown runs. If the ad has not reported loaded by
 * the time the countdown ends, the page finishes. Ad callbacks are forwarded to AdEventHandler,
 * tagged with the position id. onLoaded cancels the timer, onClose finishes the page, and every
 * path that restarts or leaves the page cancels the timer first.
 */
package com.dormelor.dormelor_flutter_sdk.pages

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.fn.sdk.api.splash.FnSplashAd
import com.fn.sdk.api.splash.FnSplashAdListener
import com.dormelor.dormelor_flutter_sdk.R
import com.dormelor.dormelor_flutter_sdk.core.event.AdErrorEvent
import com.dormelor.dormelor_flutter_sdk.core.event.AdEvent
import com.dormelor.dormelor_flutter_sdk.core.event.AdEventHandler
import com.dormelor.dormelor_flutter_sdk.ext.beGone
import com.dormelor.dormelor_flutter_sdk.ext.beVisible

class SplashActivity : AppCompatActivity(), FnSplashAdListener {
    private var adContainer: FrameLayout? = null
    private var adLogo: AppCompatImageView? = null

    /**
     * A missing extra becomes empty, and loadAd then finishes the page without requesting an ad.
     */
    private val intentCodeId by lazy { intent.getStringExtra("posId") ?: "" }
    /**
     * Treated as the name of a mipmap resource in this app's package; an empty or unknown name
     * hides the logo.
     */
    private val intentLogo by lazy { intent.getStringExtra("logo") ?: "" }
    private var mTimer: CountDownTimer? = null
    /**
     * Set only when the countdown runs out; each new timer resets it.
     */
    private var isFetchOverTime = false
    /**
     * Upper bound in milliseconds on waiting for the ad before the page closes itself.
     */
    private val maxTime = 8000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_splash)
        initView()
        initData()
    }

    private fun initView() {
        adContainer = findViewById(R.id.container)
        adLogo = findViewById(R.id.logo)
    }

    private fun initData() {
        if (intentLogo.isEmpty()) {
            adLogo?.beGone()
        } else {
            // getIdentifier returns 0 for a name with no matching resource, so a misspelled name
            // falls through to the hidden branch.
            val resourceId = getResourceId(intentLogo)
            if (resourceId > 0) {
                adLogo?.apply {
                    beVisible()
                    setImageResource(resourceId)
                }
            } else {
                adLogo?.beGone()
            }
        }
        // The logo is settled first, so it is already shown or hidden while the ad loads.
        loadAd()
    }

    private fun getResourceId(resName: String): Int {
        // Returns -1 for an empty name, so the caller's "> 0" check fails.
        return if (resName.isEmpty()) -1
        else resources.getIdentifier(resName, "mipmap", packageName)
    }

    private fun loadAd() {
        if (intentCodeId.isEmpty()) {
            toMain()
            return
        }
        // Started before the request, so a load that never reports back still ends the page after
        // maxTime.
        startTimer()
        FnSplashAd().loadAd(this, adContainer, intentCodeId, this)
    }

    private fun startTimer() {
        cancelTimer()
        // Ticks every 1000 ms but onTick does nothing; only onFinish acts.
        mTimer = object : CountDownTimer(maxTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                isFetchOverTime = true
                toMain()
            }

        }.apply {
            isFetchOverTime = false
            start()
        }
    }

    private fun cancelTimer() {
        mTimer?.cancel()
        mTimer = null
    }

    override fun onDestroy() {
        // A page left before its ad loads must not be kept, or finished again, by its timer.
        cancelTimer()
        super.onDestroy()
    }

    private fun toMain() {
        // Passing 0 and fade_out gives the next screen no enter animation while this page fades
        // out.
        finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onClose() {
        Log.d("DormeLor", "onClose")
        AdEventHandler.instance?.sendEvent(AdEvent(intentCodeId, "onAdClosed"))
        toMain()
    }

    override fun onClick() {
        Log.d("DormeLor", "onADClicked")
        AdEventHandler.instance?.sendEvent(AdEvent(intentCodeId, "onAdClicked"))
    }

    override fun onExposure() {
        Log.d("DormeLor", "onADExposure")
        AdEventHandler.instance?.sendEvent(AdEvent(intentCodeId, "onAdExposure"))
    }

    override fun onLoaded() {
        // The timer is cancelled first, so an ad that has loaded is not cut off when the 8 seconds
        // pass.
        cancelTimer()
        Log.d("DormeLor", "onADLoaded")
        AdEventHandler.instance?.sendEvent(AdEvent(intentCodeId, "onAdLoaded"))
    }

    /**
     * The page is not finished here. If the error comes before onLoaded, the timer is still
     * running and closes the page when it ends. Null msg or detail appear as "null" in the joined
     * text.
     */
    override fun onError(code: Int, msg: String?, detail: String?) {
        Log.d("DormeLor", "onError adError: $code $msg $detail")
        AdEventHandler.instance?.sendEvent(
            AdErrorEvent(
                intentCodeId,
                code.toString(),
                "$msg $detail"
            )
        )
    }
}
