/*
 * The base ad event. toMap returns a new map holding adId and action, and subclasses extend it
 * through super.toMap().
 */
package com.dormelor.dormelor_flutter_sdk.core.event

open class AdEvent(val codeId: String, val action: String): BaseEvent(){
    override fun toString(): String {
        return "AdEvent(codeId='$codeId', action='$action')"
    }

    override fun toMap(): HashMap<String, Any> {
        return HashMap<String, Any>().also {
            it["adId"] = codeId
            it["action"] = action
        }
    }
}
