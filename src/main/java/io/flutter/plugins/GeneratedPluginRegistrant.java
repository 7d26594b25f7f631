package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin registrant, as Flutter writes it for the plugins the app depends on.
 */
@Keep
public final class GeneratedPluginRegistrant {
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new com.dormelor.dormelor_flutter_sdk.DormelorFlutterSdkPlugin());
  }
}
