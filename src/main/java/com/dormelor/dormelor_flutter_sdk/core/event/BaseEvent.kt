/*
 * Events turn themselves into string-keyed maps so they can be sent to Dart.
 */
package com.dormelor.dormelor_flutter_sdk.core.event

abstract class BaseEvent {
    abstract fun toMap(): HashMap<String, Any>
}
