/*
 * Android activity that hosts Flutter content with no native additions.
 */
package com.IxviTra.bhst3

import io.flutter.embedding.android.FlutterActivity

/**
 * Lifecycle and engine setup all come from FlutterActivity.
 */
class MainActivity : FlutterActivity()
