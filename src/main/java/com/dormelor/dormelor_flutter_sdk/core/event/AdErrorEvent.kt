/*
 * An error event whose map adds a numeric errCode and the error message.
 */
package com.dormelor.dormelor_flutter_sdk.core.event

class AdErrorEvent(codeId: String, private val errorCode: String, private val errMsg: String): AdEvent(codeId, AdEventAction.onAdError) {
    override fun toString(): String {
        return "AdErrorEvent(codeId='$codeId', errorCode='$errorCode', errMsg='$errMsg')"
    }

    /**
     * A non-numeric code such as "E12" becomes 1000, while "42" becomes 42.
     */
    override fun toMap(): HashMap<String, Any> {
        val errCodeInt = errorCode.toIntOrNull() ?: 1000
        return super.toMap().also {
            it["errCode"] = errCodeInt
            it["errMsg"] = errMsg
        }
    }
}
