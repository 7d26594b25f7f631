/*
 * Creates the native view for each platform view that Flutter asks for, choosing the view by the
 * type name this factory was registered under.
 */
package com.dormelor.dormelor_flutter_sdk.core

import android.content.Context
import android.util.Log
import com.dormelor.dormelor_flutter_sdk.pages.AdBannerView
import com.dormelor.dormelor_flutter_sdk.pages.AdFlowView
import com.dormelor.dormelor_flutter_sdk.pages.ErrorView
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativeViewFactory(private val componentName: String, private val pluginDelegate: PluginDelegate)
    : PlatformViewFactory(StandardMessageCodec.INSTANCE){

    /**
     * args is the creation-params map decoded by the standard codec. A missing posId becomes an
     * empty string, and any component name other than the two registered ones produces an
     * ErrorView that carries that name.
     */
    override fun create(context: Context?, id: Int, args: Any?): PlatformView {
        var view: PlatformView ;
        if (componentName == "flutter_sdk_banner"){
            val codeID = ((args as Map<*, *>?)?.get("posId") ?: "") as String
            Log.e("zvv", "codeID: $codeID")
            view = AdBannerView(AdBannerView.Companion.BannerParams(codeID), pluginDelegate);
        } else if (componentName == "flutter_sdk_flow"){
            val codeID = ((args as Map<*, *>?)?.get("posId") ?: "") as String
            Log.e("zvv", "codeID: $codeID")
            view = AdFlowView(AdFlowView.Companion.FlowParams(codeID), pluginDelegate);
        } else {
            view = ErrorView("Build ${componentName} View Error", pluginDelegate);
        }
        return view
    }
}
