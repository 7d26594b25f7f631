/*
 * A reward event whose map adds the transaction id, the user id and the extra info.
 */
package com.dormelor.dormelor_flutter_sdk.core.event

class AdRewardEvent(codeId: String, private val transId: String, private val userId : String, private val extraInfo: String): AdEvent(codeId, AdEventAction.onAdReward) {
    override fun toString(): String {
        return "AdRewardEvent(codeId='$codeId', transId='$transId', userId='$userId', extraInfo='$extraInfo')"
    }

    /**
     * extraInfo is sent under the key customData, not extraInfo.
     */
    override fun toMap(): HashMap<String, Any> {
        return super.toMap().also {
            it["transId"] = transId
            it["customData"] = extraInfo
            it["userId"] = userId
        }
    }
}
