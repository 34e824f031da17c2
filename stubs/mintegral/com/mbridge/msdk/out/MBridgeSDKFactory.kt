package com.mbridge.msdk.out

import com.mbridge.msdk.MBridgeSDK

/**
 * Stand-in for Mintegral's MBridgeSDKFactory (the Mintegral SDK is not served): hands out the one
 * SDK object, which keeps the consent the app passes on to Mintegral mediation.
 */
object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk
}
